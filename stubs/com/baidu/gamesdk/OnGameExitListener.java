package com.baidu.gamesdk;

/** Stand-in for Baidu's exit callback (see BDGameSDK). */
public interface OnGameExitListener {
	void onGameExit();
}
