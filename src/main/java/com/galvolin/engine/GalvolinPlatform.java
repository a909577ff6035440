/*
 * Holds the managers a game uses on one platform and hands them out; GalvolinController builds
 * this class, or a platform subclass, on each init. Subclasses fill the managers in createManager
 * and may override doExit. Exiting runs exit, then doExit, then notifyExitSuccess, which releases
 * the toolbar and dispatches PlatformReleaseEvent.
 */
package com.galvolin.engine;

import android.app.Activity;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.*;
import com.galvolin.engine.manager.impl.*;
import com.galvolin.event.PlatformReleaseEvent;

/** A platform to log in, pay and exit through; by itself, Galvolin's own. */
public class GalvolinPlatform {
	protected AbstractUserManager userManager;
	protected AbstractPaymentManager paymentManager;
	protected AbstractToolBarManager toolbarManager;
	private final GalvolinRunConfig config;

	public GalvolinPlatform(GalvolinRunConfig config, PlatformInitCompleteCallback callback) {
		this.config = config;
		// createManager runs inside the constructor, so an override runs before the subclass's own
		// field initializers; it can still read config, which is assigned just above.
		createManager();
	}

	protected void createManager() {
		paymentManager = new GalvolinPaymentManagerImpl(config.getContext());
		toolbarManager = new ToolBarManagerImpl(config.getContext());
	}

	public AbstractUserManager getUserManager() {
		return userManager;
	}

	public AbstractPaymentManager getPaymentManager() {
		return paymentManager;
	}

	public AbstractToolBarManager getToolbarManager() {
		return toolbarManager;
	}

	public Activity getActivityContext() {
		// Throws ClassCastException unless the config was built with an Activity as its context.
		return (Activity) config.getContext();
	}

	public void exit(Activity activity) {
		doExit(activity);
	}

	protected void doExit(Activity activity) {
		notifyExitSuccess();
	}

	protected void notifyExitSuccess() {
		// The toolbar is released before the event goes out, so handlers see it already gone.
		toolbarManager.release();
		GalvolinController.getInstance().getEventManager().dispatchEvent(new PlatformReleaseEvent());
	}

	public interface PlatformInitCompleteCallback {
		void onPlatformInitComplete(int resultCode);
	}
}
