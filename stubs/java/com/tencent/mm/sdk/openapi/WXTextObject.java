package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat open SDK: shared text. */
public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
