/*
 * Base class for payment managers. pay hands the request to doPay, and every outcome goes out as a
 * PayResultEvent on the controller's event bus. Only success carries an order id and product id;
 * failure, cancel and processing send nulls.
 */
package com.galvolin.engine.manager;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.PayResultEvent;
import com.galvolin.manager.PaymentManager;

public abstract class AbstractPaymentManager implements PaymentManager {
	@Override
	public void pay(PaymentManager.PaymentRequest request) {
		doPay(request);
	}

	protected abstract void doPay(PaymentManager.PaymentRequest request);

	/**
	 * Subclasses map a pay page's result code to one of the notify methods below; PayActivity
	 * calls this with a null productId.
	 */
	public abstract void notifyActivityPayResult(int responseCode, String orderId, String productId);

	public void notifyPaySuccess(String orderId, String productId) {
		notifyPayResult(PayResultEvent.SUCCESS, orderId, productId);
	}

	public void notifyPayFailed() {
		notifyPayResult(PayResultEvent.FAILED, null, null);
	}

	public void notifyCancelPay() {
		notifyPayResult(PayResultEvent.CANCEL, null, null);
	}

	public void notifyPayProcessing() {
		notifyPayResult(PayResultEvent.PROCESSING, null, null);
	}

	private void notifyPayResult(int status, String orderId, String productId) {
		GalvolinController.getInstance().getEventManager().dispatchEvent(new PayResultEvent(status, orderId, productId));
	}
}
