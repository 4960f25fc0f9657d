package com.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK: an access token with its lifetime. "expiresIn" is the number of
 * seconds from now the token stays valid.
 */
public class Oauth2AccessToken {
	private final String token;
	private long expiresTime;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		try {
			if (expiresIn != null && !expiresIn.equals("0")) {
				expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
			}
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}
}
