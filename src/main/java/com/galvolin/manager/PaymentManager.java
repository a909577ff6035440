/*
 * The game's payment entry point. PaymentRequest is an immutable product id, name and amount;
 * CreateOrderRequest sends the amount as given in its amount field.
 */
package com.galvolin.manager;

public interface PaymentManager {
	void pay(PaymentRequest request);

	class PaymentRequest {
		private final String productId;
		private final String productName;
		private final float amount;

		public PaymentRequest(String productId, String productName, float amount) {
			this.productId = productId;
			this.productName = productName;
			this.amount = amount;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductName() {
			return productName;
		}

		public float getAmount() {
			return amount;
		}
	}
}
