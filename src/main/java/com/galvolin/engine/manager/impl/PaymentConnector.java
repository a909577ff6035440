/*
 * Creates a server order for a payment and then continues it. An order id leads to
 * requestGalvolinPay with the second request, and any failure reports a failed payment. Both
 * callbacks run on ServerRequest's worker thread, not the main thread.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.manager.PaymentManager;
import com.galvolin.network.CreateOrderRequest;

import org.json.JSONObject;

class PaymentConnector extends CreateOrderRequest {
	private final GalvolinPaymentManagerImpl manager;
	private final PaymentManager.PaymentRequest payRequest;

	PaymentConnector(GalvolinPaymentManagerImpl manager, String platformName,
			PaymentManager.PaymentRequest orderRequest, PaymentManager.PaymentRequest payRequest) {
		super(platformName, orderRequest);
		this.manager = manager;
		this.payRequest = payRequest;
	}

	@Override
	protected void onCreateOrderSuccess(String orderId, JSONObject extraData) {
		manager.requestGalvolinPay(payRequest, orderId);
	}

	@Override
	protected void onCreateOrderFailed(int errorCode, String errorMessage) {
		manager.notifyPayFailed();
	}
}
