package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat open SDK: the share request the app fills in. */
public class SendMessageToWX {
	public static class Req {
		/** Share to a chat. */
		public static final int WXSceneSession = 0;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
