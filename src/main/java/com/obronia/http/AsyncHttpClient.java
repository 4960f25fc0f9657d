/*
 * Runs HTTP GET and POST requests off the calling thread. The constructor builds one shared
 * DefaultHttpClient over a thread-safe connection manager. It sets 10-second timeouts, a cap of 10
 * connections, request and response interceptors and a RetryHandler. get and post build the
 * request. sendRequest then wraps it in a RequestRunnable with a child of the shared context and
 * submits it to a cached thread pool, where it runs and reports to the AsyncResponseHandler.
 */
package com.obronia.http;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public final class AsyncHttpClient {

    /**
     * In milliseconds; used for the wait for a pooled connection, for connecting and for socket
     * reads.
     */
    private static int timeout = 10 * 1000;

    /**
     * A limit per route; the total limit is also 10, so a single host can take the whole pool.
     */
    private static int maxConnectionsPerRoute = 10;

    private final DefaultHttpClient client;

    private final HttpContext httpContext;

    private ThreadPoolExecutor threadPool;

    private final Map requestTags;

    public AsyncHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        ConnManagerParams.setTimeout(httpParams, timeout);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
                new ConnPerRouteBean(maxConnectionsPerRoute));
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        // Turns off Nagle's algorithm, so small requests are sent without delay.
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(
                httpParams,
                String.format(
                        "android-async-http/%s (http://loopj.com/android-async-http)",
                        new Object[] { "1.3.1" }));
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Plain HTTP on port 80 and HTTPS on port 443 are the only schemes registered; other URL
        // schemes have no socket factory here.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));
        // ThreadSafeClientConnManager lets the pool's worker threads share this one client.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
                httpParams, schemeRegistry);
        // SyncBasicHttpContext synchronizes attribute access; several worker threads read this
        // context through their child contexts.
        httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        client = new DefaultHttpClient(cm, httpParams);
        client.addRequestInterceptor(new RequestInterceptor(this));
        client.addResponseInterceptor(new ResponseInterceptor(this));
        client.setHttpRequestRetryHandler(new RetryHandler());
        // A cached pool starts a new thread whenever none is idle, so concurrent requests are not
        // capped here; the connection limits above still apply.
        threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        requestTags = new WeakHashMap();
        pendingRequests = new HashMap();
    }

    final Map pendingRequests;

    private void sendRequest(DefaultHttpClient httpClient,
            HttpContext context, HttpUriRequest request,
            AsyncResponseHandler responseHandler) {
        threadPool
                .submit(new RequestRunnable(httpClient,
                        new BasicHttpContext(context), request,
                        responseHandler));
    }

    public final void get(String url, RequestParams params,
            AsyncResponseHandler responseHandler) {
        DefaultHttpClient httpClient = client;
        HttpContext context = httpContext;
        if (params != null) {
            // The params become the query string after a "?"; with null params the URL is used
            // unchanged.
            String query = params.toQueryString();
            url = String.valueOf(url) + "?" + query;
        }
        HttpGet httpGet = new HttpGet(url);
        sendRequest(httpClient, context, httpGet,
                responseHandler);
    }

    public final void post(String url, RequestParams params,
            AsyncResponseHandler responseHandler) {
        HttpEntity entity = null;
        // With null params no entity is set, so the POST is sent without a body.
        if (params != null) {
            entity = params.toEntity();
        }
        HttpPost httpPost = new HttpPost(url);
        if (entity != null) {
            httpPost.setEntity(entity);
        }
        sendRequest(client, httpContext, httpPost, responseHandler);
    }
    
}
