/*
 * Bound service that owns a small floating label drawn over other apps. The label is added hidden
 * when the service is created, setVisible toggles it, and it is removed when the service is
 * destroyed. Clients reach the instance through LocalBinder.
 */
package com.galvolin.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

public class SuspensionWindowService extends Service {
	private WindowManager windowManager;
	private TextView floatView;

	@Override
	public void onCreate() {
		super.onCreate();
		floatView = new TextView(this);
		floatView.setText("Galvolin");
		floatView.setTextColor(Color.WHITE);
		floatView.setBackgroundColor(Color.rgb(30, 78, 154));
		floatView.setVisibility(View.GONE);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission, and
		// FLAG_NOT_FOCUSABLE keeps key input going to the game underneath.
		windowManager.addView(floatView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION_OVERLAY, LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}

	public void setVisible(boolean visible) {
		// Touches a View, so it must be called on the main thread.
		floatView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroy() {
		windowManager.removeView(floatView);
		super.onDestroy();
	}

	public class LocalBinder extends Binder {
		public SuspensionWindowService getService() {
			return SuspensionWindowService.this;
		}
	}
}
