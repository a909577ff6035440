/*
 * Toolbar manager that shows a floating window by starting and binding SuspensionWindowService,
 * and remembers the activity in a SoftReference. The constructor starts the service when the
 * overlay permission is granted on API 23 and above, and always on older versions. show and hide
 * post tasks to the main thread. The user-center toggles, release and stopFloatView do nothing
 * while mSusService is null.
 */
package com.galvolin.engine.manager.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.provider.Settings;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractToolBarManager;
import com.galvolin.event.handler.AccountEventHandler;
import com.galvolin.service.SuspensionWindowService;

import java.lang.ref.SoftReference;

public final class ToolBarManagerImpl extends AbstractToolBarManager{
	/**
	 * One connection instance is created per manager because unbindService must receive the same
	 * object that was given to bindService.
	 */
	private ServiceConnection mServiceConnection = new FloatServiceConnection(this);
	SuspensionWindowService mSusService;
	/**
	 * The context is cast to Activity, so it must be an Activity. On API 23 and above without the
	 * overlay permission, no service is started and nothing is bound.
	 */
	@SuppressLint("NewApi")
	public ToolBarManagerImpl(Context context) {
		// API 是否大于等于23，是则需要悬浮窗权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Settings.canDrawOverlays(context)) {
				requestFloatView((Activity) context);
			}
		} else {
			requestFloatView((Activity) context);
		}
	}

	@Override
	public void show() {
		GalvolinController.getInstance().post2MainThread(
				new ShowToolBarTask(this));

	}
	@Override
	public void hide() {
		GalvolinController.getInstance().post2MainThread(
				new HideToolBarTask(this));

	}

	@Override
	public void release() {
		// Both a service and a remembered activity are required. If the soft reference has been
		// cleared, get() returns null, so the unbind is skipped but stopSelf still runs.
		if (mSusService != null&&activityRef!=null) {
			stopFloatView(activityRef.get());
			mSusService.stopSelf();
		}

	}

	public void requestFloatView(Activity activity) {
		activityRef = new SoftReference<Activity>(activity);
		// 启动悬浮窗口服务
		Intent intent = new Intent(activity, SuspensionWindowService.class);
		// The service is started as well as bound, so it keeps running after unbinding until
		// stopSelf is called in release.
		activity.startService(intent);
		activity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	public void stopFloatView(Activity activity) {
		if (mSusService != null && activity != null) {
			activity.unbindService(mServiceConnection);
		}
	}

	public void setUserCenterVisible() {
		if (mSusService != null) {
			mSusService.setVisible(true);
		}
	}

	public void setUserCenterGone() {
		if (mSusService != null) {
			mSusService.setVisible(false);
		}
	}

	@Override
	public void registerAccountEvent(Activity activity, AccountEventHandler handler) {
	}

}
