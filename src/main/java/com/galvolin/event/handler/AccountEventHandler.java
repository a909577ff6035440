/*
 * Callback the toolbar manager calls through notifyAccountChange when the account changes.
 */
package com.galvolin.event.handler;

public interface AccountEventHandler {
	void onAccountChange();
}
