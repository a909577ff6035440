package com.galvolin.engine.manager.impl;

/**
 * Wraps the manager's setUserCenterVisible in a Runnable so it can be posted, for example through
 * post2MainThread.
 */
class ShowToolBarTask implements Runnable {
	private final ToolBarManagerImpl manager;

	ShowToolBarTask(ToolBarManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.setUserCenterVisible();
	}
}
