/*
 * Sends form posts and file downloads over HttpURLConnection with 30-second connect and read
 * timeouts, going through the mobile network's default HTTP proxy when one is set. Each call first
 * rebuilds the shared proxy field, so concurrent calls on one instance share that field.
 * Construction installs a process-wide default hostname verifier that defers to the platform one.
 * The static request method instead hands signed posts to CaipiaoHttp and uses none of this
 * class's proxy or timeout settings.
 */
package com.obronia.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obronia.http.AsyncResponseHandler;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class HttpHelper {

	Context context;

	public static void request(String url, RequestParams params,
			AsyncResponseHandler responseHandler) {
		CaipiaoHttp.postSigned(url, params, responseHandler);
	}

	private int connectTimeout, readTimeout;

	public HttpHelper(Context context) {
		// Values are in milliseconds: 30 000 ms for connecting and again for reading.
		connectTimeout = 30 * 1000;
		readTimeout = 30 * 1000;
		// Only the application context is kept, whatever Context the caller passes.
		this.context = context.getApplicationContext();
		// This affects every later HttpsURLConnection in the process, not only this helper's.
		HttpsURLConnection
				.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
	}

	// 判断是否是cmwap接入方式
	Proxy proxy = null;

	/**
	 * Clears proxy, then sets it only for an available mobile network with a default proxy host.
	 */
	private void configureProxy() {
		proxy = null;
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conn.getActiveNetworkInfo();
		if (network != null && network.isAvailable()) {
			if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
				String proxyHost = android.net.Proxy.getDefaultHost();
				int proxyPort = android.net.Proxy.getDefaultPort();

				// A null host means no proxy is configured, and the port is then ignored.
				if (proxyHost != null) {
					InetSocketAddress sa = new InetSocketAddress(proxyHost,
							proxyPort);
					proxy = new Proxy(Proxy.Type.HTTP, sa);
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public final String post(String data, String url) {
		String result = null;
		configureProxy();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair param = new BasicNameValuePair("requestData", data);
		params.add(param);

		HttpURLConnection conn = null;

		try {
			UrlEncodedFormEntity body = new UrlEncodedFormEntity(params, "utf-8");

			URL u = new URL(url);
			if (proxy != null) {
				conn = (HttpURLConnection) u.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) u.openConnection();
			}
			conn.setConnectTimeout(connectTimeout);// 请求超时时间
			conn.setReadTimeout(readTimeout);

			conn.setDoOutput(true);
			conn.addRequestProperty("Content-type",
					"application/x-www-form-urlencoded;charset=utf-8");
			conn.connect();
			OutputStream os = conn.getOutputStream();
			body.writeTo(os);
			os.flush();

			// Reading the input stream waits for the reply and throws on error statuses, which the
			// catch turns into a null result.
			InputStream is = conn.getInputStream();
			String ret = PaymentHandle.readStream(is);
			String response = "response " + ret;
			result = ret;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Disconnect runs on both success and failure.
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	@SuppressWarnings("deprecation")
	public final boolean download(String url, String file) {
		configureProxy();
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;

		try {
			URL u = new URL(url);
			if (proxy != null) {
				conn = (HttpURLConnection) u.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) u.openConnection();
			}
			conn.setConnectTimeout(connectTimeout);// 请求超时时间
			conn.setReadTimeout(readTimeout);

			conn.setDoInput(true);
			conn.connect();

			in = conn.getInputStream();
			File outputFile = new File(file);
			// An existing file is left in place, and the FileOutputStream then truncates it.
			outputFile.createNewFile();
			out = new FileOutputStream(outputFile);

			int len;
			// Copies in 1 KiB chunks; e.g. a 2 500-byte body takes reads of up to 1024, 1024 and
			// 452 bytes.
			byte[] buf = new byte[1024];
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing here covers the failure path, and close errors are swallowed so disconnect
			// still runs.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return true;
	}
}
