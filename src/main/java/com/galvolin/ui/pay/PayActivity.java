/*
 * Shows the server's pay page for one order in a WebView and reports the page's result. The page
 * calls onPayResult through the JavaScript object named galvolin, which passes the code and the
 * order id to the platform's payment manager and then closes this activity.
 */
package com.galvolin.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.*;

import com.galvolin.engine.controller.GalvolinController;

public class PayActivity extends Activity {
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		// Orientation 2, as in GalvolinRunConfig, forces landscape; any other value keeps the
		// default.
		if (intent.getIntExtra("screen_orientation", 0) == 2) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "galvolin");
		setContentView(webView);
		// Example: user u1 and order order-1 load the server URL plus
		// /pay?user_id=u1&order_id=order-1, and Uri.encode escapes any reserved characters.
		webView.loadUrl(GalvolinController.getInstance().getRunConfig().getServerUrl() + "/pay?user_id="
				+ Uri.encode(intent.getStringExtra("userId")) + "&order_id=" + Uri.encode(orderId));
	}

	@JavascriptInterface
	public void onPayResult(int resultCode) {
		GalvolinController.getInstance().getPlatform().getPaymentManager().notifyActivityPayResult(resultCode, orderId,
				null);
		finish();
	}
}
