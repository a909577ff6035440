package com.baidu.platformsdk;

/** Stand-in for Baidu's pay order (see com.baidu.gamesdk.BDGameSDK). */
public class PayOrderInfo {
	public String cooperatorOrderSerial, productName, extInfo, cpUid;
	public long totalPriceCent;
	public int ratio;

	public void setCooperatorOrderSerial(String serial) { cooperatorOrderSerial = serial; }
	public void setProductName(String name) { productName = name; }
	public void setTotalPriceCent(long cents) { totalPriceCent = cents; }
	public void setRatio(int rate) { ratio = rate; }
	public void setExtInfo(String info) { extInfo = info; }
	public void setCpUid(String uid) { cpUid = uid; }
}
