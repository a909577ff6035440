/*
 * Payment manager that hands each request to a PaymentConnector under the platform name
 * "galvolin". requestGalvolinPay opens PayActivity with the active user's id, the order id and the
 * screen orientation, and reports a failed payment if that launch throws. notifyActivityPayResult
 * maps PayActivity's integer result code onto the success, failed and processing notifications
 * inherited from AbstractPaymentManager.
 */
package com.galvolin.engine.manager.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractPaymentManager;
import com.galvolin.manager.PaymentManager;
import com.galvolin.ui.pay.PayActivity;
import com.galvolin.utils.Debug;

/**
 * This class represents the implementation of the Galvolin
 * payment manager. Mainly for handling the payment
 * callback.
 */
@SuppressLint("JavascriptInterface")
public class GalvolinPaymentManagerImpl extends AbstractPaymentManager {

	protected static final String PLATFORM_NAME = "galvolin";
	/**
	 * Result codes read by notifyActivityPayResult: 0 is ok, 1 is failed and 4 is processing. Any
	 * other code matches no branch, so no notification is sent.
	 */
	private static final int GALVOLIN_RESPONSE_RESULT_OK = 0;
	private static final int GALVOLIN_RESPONSE_RESULT_FAILED = 1;
	private static final int GALVOLIN_RESPONSE_RESULT_PROCESSING = 4;
	/**
	 * Context from the constructor, used only to build the PayActivity intent and to start it.
	 */
	private Context mContext;
	/**
	 * @param context
	 *            the context used to start the payment activity.
	 */
	public GalvolinPaymentManagerImpl(Context context) {
		super();
		mContext = context;
	}

	@Override
	protected void doPay(PaymentManager.PaymentRequest request) {
		// The same request object is passed for both of the connector's request parameters.
		new PaymentConnector(this, PLATFORM_NAME,
				request, request).connect();
	}

	public void requestGalvolinPay(PaymentManager.PaymentRequest request, String orderId) {
		Intent intent = new Intent(mContext, PayActivity.class);
		// This user-id lookup runs before the try block, so an exception from the session chain
		// here is not turned into notifyPayFailed.
		intent.putExtra("userId", GalvolinController.getInstance().getUserSession().getActiveUser().getUserId());
		intent.putExtra("orderId", orderId);
		intent.putExtra("screen_orientation",
				GalvolinController.getInstance().getScreenOrientation());
		try {
			// Any exception from startActivity is caught and reported as a failed payment instead
			// of being thrown to the caller.
			mContext.startActivity(intent);
		} catch (Exception e) {
			notifyPayFailed();
		}
	}

	@Override
	public void notifyActivityPayResult(int responseCode, String orderId, String productId) {
		// For example, code 4 calls notifyPayProcessing, while code 2 or 3 is ignored.
		if (GALVOLIN_RESPONSE_RESULT_OK == responseCode) {
			Debug.w("GalvolinPayManager", "onActivityResult returns result ok.");
			notifyPaySuccess(orderId, productId);
		} else if (GALVOLIN_RESPONSE_RESULT_FAILED == responseCode) {
			Debug.w("GalvolinPayManager", "onActivityResult returns result failed.");
			notifyPayFailed();
		} else if (GALVOLIN_RESPONSE_RESULT_PROCESSING == responseCode) {
			Debug.w("GalvolinPayManager", "onActivityResult returns result processing.");
			notifyPayProcessing();
		}
	}
}
