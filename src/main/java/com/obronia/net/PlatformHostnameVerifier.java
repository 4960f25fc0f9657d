/*
 * Hostname verifier that hands every check to the default verifier captured when the class is
 * first initialized. That happens on the first construction, before setDefaultHostnameVerifier
 * installs the new instance, so the captured verifier is the previous default and later installs
 * never replace it.
 */
package com.obronia.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {

	// Captured before this verifier is installed as the default
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection
			.getDefaultHostnameVerifier();

	final HttpHelper client;

	PlatformHostnameVerifier(HttpHelper helper) {
		client = helper;
	}

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return PLATFORM_VERIFIER.verify(hostname, session);
	}

}
