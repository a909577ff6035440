/*
 * Base class for the floating toolbar: subclasses implement show, hide and release, and may hook
 * account-change notices through doRegisterAccountEvent.
 */
package com.galvolin.engine.manager;

import android.app.Activity;

import com.galvolin.event.handler.AccountEventHandler;

import java.lang.ref.SoftReference;

public abstract class AbstractToolBarManager {
	protected SoftReference<Activity> activityRef;
	private AccountEventHandler accountEventHandler;

	public abstract void show();

	public abstract void hide();

	public abstract void release();

	public void registerAccountEvent(Activity activity, AccountEventHandler handler) {
		accountEventHandler = handler;
		doRegisterAccountEvent();
	}

	protected void doRegisterAccountEvent() {
	}

	protected void notifyAccountChange() {
		// Throws NullPointerException if nothing has been registered yet; only the last handler
		// registered is told.
		accountEventHandler.onAccountChange();
	}
}
