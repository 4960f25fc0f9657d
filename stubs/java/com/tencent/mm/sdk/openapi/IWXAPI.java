package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK's API handle. The stand-in behaves as on a device without
 * WeChat: getWXAppSupportAPI() is 0 and sendReq() hands nothing over and returns false.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);
}
