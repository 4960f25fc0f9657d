package com.weibo.sdk.android;

/** Stand-in for the Sina Weibo SDK: a failed Weibo API call. */
public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
