package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat open SDK: a shared message (its content object, thumbnail, text). */
public class WXMediaMessage {
	/** Content of a shared message (text or image). */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public byte[] thumbData;
	public String description;
}
