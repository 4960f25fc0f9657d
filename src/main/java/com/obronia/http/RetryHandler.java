/*
 * Decides whether a failed request is tried again. It never retries from the third failure on and
 * always retries after NoHttpResponseException. It never retries after an SSL handshake failure,
 * and otherwise retries only requests that carry no body.
 */
package com.obronia.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler {

    private final static int RETRY_ATTEMPTS = 3;

    public final boolean retryRequest(
            IOException exception, int executionCount,
            HttpContext context){
        if (executionCount >= RETRY_ATTEMPTS) {
            return false;
        }
        if (exception instanceof NoHttpResponseException) {
            return true;
        }
        if (exception instanceof SSLHandshakeException) {
            return false;
        }
        HttpRequest request = (HttpRequest) context
                .getAttribute("http.request");
        // For example, a GET failing with a socket error at count 1 is retried, while a POST is
        // not, since it encloses an entity.
        return !(request instanceof HttpEntityEnclosingRequest);
    }

}
