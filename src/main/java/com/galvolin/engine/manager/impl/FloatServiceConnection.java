/*
 * Links the toolbar manager to SuspensionWindowService: on connect it stores the service in the
 * manager's mSusService, and on disconnect it clears it.
 */
package com.galvolin.engine.manager.impl;

import android.content.*;
import android.os.IBinder;

import com.galvolin.service.SuspensionWindowService;

class FloatServiceConnection implements ServiceConnection {
	private final ToolBarManagerImpl manager;

	FloatServiceConnection(ToolBarManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only for the in-process LocalBinder that the service's onBind returns.
		manager.mSusService = ((SuspensionWindowService.LocalBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.mSusService = null;
	}
}
