package com.baidu.gamesdk;

/** Stand-in for Baidu's SDK settings (see BDGameSDK). */
public class BDGameSDKSetting {
	public int appId;
	public String appKey;
	public Domain domain;
	public Orientation orientation;

	public void setAppID(int id) { appId = id; }
	public void setAppKey(String key) { appKey = key; }
	public void setDomain(Domain value) { domain = value; }
	public void setOrientation(Orientation value) { orientation = value; }

	public enum Domain { RELEASE }

	public enum Orientation { PORTRAIT, LANDSCAPE }
}
