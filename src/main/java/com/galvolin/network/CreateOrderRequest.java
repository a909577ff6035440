/*
 * Posts a product to the server's /order path with the platform name and hands back the order id.
 * A reply without order_id throws JSONException, which ServerRequest turns into onFailure(-1, ...)
 * and so into onCreateOrderFailed.
 */
package com.galvolin.network;

import com.galvolin.manager.PaymentManager;

import org.json.*;

public abstract class CreateOrderRequest extends ServerRequest {
	public CreateOrderRequest(String platformName, PaymentManager.PaymentRequest request) {
		super("/order");
		// A null value, such as a missing platform name, is dropped before sending.
		params.put("platform", platformName);
		params.put("product_id", request.getProductId());
		params.put("product_name", request.getProductName());
		params.put("amount", request.getAmount());
	}

	@Override
	protected void onSuccess(JSONObject answer) throws JSONException {
		onCreateOrderSuccess(answer.getString("order_id"), answer);
	}

	@Override
	protected void onFailure(int errorCode, String errorMessage) {
		onCreateOrderFailed(errorCode, errorMessage);
	}

	protected abstract void onCreateOrderSuccess(String orderId, JSONObject extraData);

	protected abstract void onCreateOrderFailed(int errorCode, String errorMessage);
}
