/*
 * The outcome of a payment on the event bus; AbstractPaymentManager sets orderId and productId
 * only for SUCCESS.
 */
package com.galvolin.event;

public class PayResultEvent {
	public static final int SUCCESS = 1, FAILED = 2, CANCEL = 3, PROCESSING = 4;
	public final int status;
	public final String orderId;
	public final String productId;

	public PayResultEvent(int status, String orderId, String productId) {
		this.status = status;
		this.orderId = orderId;
		this.productId = productId;
	}
}
