/*
 * Runs on each outgoing request to adjust its headers before it is sent.
 */
package com.obronia.http;

import com.obronia.base.AppConfig;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

// Asks for a gzip reply when AppConfig.compress is on and adds the client's extra headers.
final class RequestInterceptor implements HttpRequestInterceptor {

    final AsyncHttpClient client;

    RequestInterceptor(AsyncHttpClient client) {
        this.client = client;
    }

    @Override
    public final void process(HttpRequest request, HttpContext context) {
        // The check keeps a caller's own Accept-Encoding from getting a second value.
        if (AppConfig.compress && !request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        // Every entry of client.pendingRequests is copied as a header; addHeader appends, so a
        // name already on the request ends up with two values.
        Iterator iterator = client.pendingRequests.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry header = (Map.Entry) iterator.next();
            request.addHeader((String) header.getKey(), (String) header.getValue());
        }
    }
}
