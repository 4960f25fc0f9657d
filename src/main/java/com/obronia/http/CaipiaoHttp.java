/*
 * Sends the app's signed requests through one static AsyncHttpClient. Every entry point passes its
 * params through signParams, which adds a "sign" value built from the params' values plus an app
 * key. postSigned and requestApi also prefix the URL with AppConfig.baseUrl; post, requestUrl,
 * postToUrl and get use the URL as given. The app key is fetched once from Umeng online config and
 * then kept in a static field.
 */
package com.obronia.http;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.Md5Hasher;
import com.obronia.cp.util.ObjectComparator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class CaipiaoHttp {

    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    public static RequestDispatcher dispatcher = new RequestDispatcher();

    /**
     * Scans the params' name-value pairs in order for the name "sign".
     */
    private static boolean hasSignParam(RequestParams params) {
        Iterator iterator = params.getParams().iterator();
        while (iterator.hasNext()) {
            if ("sign".equals(((BasicNameValuePair) iterator.next()).getName())) {
                return true;
            }
        }
        return false;
    }

    private static RequestParams signParams(RequestParams params) {
        // Params that already carry a sign are returned unchanged, so signing twice does not add a
        // second sign.
        if (hasSignParam(params)) {
            return params;
        }
        // The key is loaded on first use only. A missing or empty "key" config value falls back to
        // the fixed string below, and whichever value is chosen is then reused.
        if (appKey == null) {
            String v = MobclickAgent.getConfigParams(
                    CaipiaoApplication.getInstance().getApplicationContext(), "key");
            if (v != null && v.length() > 0) {
                appKey = v;
            } else {
                appKey = "YOUR_SIGN_KEY";
            }
        }
        List list = params.getParams();
        List values = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            values.add(((BasicNameValuePair) iterator.next()).getValue());
        }
        values.add(appKey);
        // The sort that follows reorders the values by ObjectComparator before hashing.
        Collections.shuffle(values);
        Collections.sort(values, new ObjectComparator());
        // The hash input is List.toString: if the values sort as a, b and key k, the text hashed
        // is "[a, b, k]". The sign is added to the caller's params object in place.
        params.put("sign", new Md5Hasher().md5(values.toString()));

        return params;
    }

    // sign 签名参数
    public static String appKey;

    private static String buildUrl(String url) {
        // Plain concatenation, so url must supply any separator the base URL lacks.
        return AppConfig.baseUrl + url;
    }

    public static void postSigned(String url, RequestParams params,
            AsyncResponseHandler responseHandler) {
        RequestParams signed = signParams(params);
        httpClient.post(buildUrl(url), signed, responseHandler);
        String logLine = "***(post)URL   " + buildUrl(url) + "?" + signed;
        LotteryUtils.debugLog();
    }

    public static void requestApi(String url, RequestParams params,
            AsyncResponseHandler responseHandler) {
        postSigned(url, params, responseHandler);
    }

    public static void requestUrl(String url, RequestParams params,
            AsyncResponseHandler responseHandler) {
        post(url, params, responseHandler);
    }

    public static void postToUrl(String url, RequestParams params,
            AsyncResponseHandler responseHandler) {
        post(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params,
            AsyncResponseHandler responseHandler) {
        httpClient.post(url, signParams(params), responseHandler);
    }

    public static void get(String url, RequestParams params,
            AsyncResponseHandler responseHandler) {
        RequestParams signed = signParams(params);
        httpClient.get(url, signed, responseHandler);
    }

}
