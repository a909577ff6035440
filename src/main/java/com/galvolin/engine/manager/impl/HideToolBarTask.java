package com.galvolin.engine.manager.impl;

/**
 * Wraps the manager's setUserCenterGone in a Runnable so it can be posted, for example through
 * post2MainThread.
 */
class HideToolBarTask implements Runnable {
	private final ToolBarManagerImpl manager;

	HideToolBarTask(ToolBarManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.setUserCenterGone();
	}
}
