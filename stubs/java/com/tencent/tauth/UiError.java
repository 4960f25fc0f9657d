package com.tencent.tauth;

/** Stand-in for the QQ connect SDK: an error reported to IUiListener.onError. */
public class UiError {
}
