package com.weibo.sdk.android;

/** Stand-in for the Sina Weibo SDK: an error of the sign-in dialog. */
public class WeiboDialogError extends Throwable {
}
