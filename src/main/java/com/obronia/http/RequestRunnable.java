/*
 * Executes one HTTP request on a pool thread and reports to an AsyncResponseHandler. It sends a
 * start message, then the response and a finish message on success. Failed attempts are retried
 * for as long as the client's retry handler allows; when it refuses, a finish message and then a
 * failure message are sent.
 */
package com.obronia.http;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

final class RequestRunnable implements Runnable {

    /**
     * Counts failed attempts across the loop and is passed, incremented, to the retry handler.
     */
    private int retryCount;
    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final AsyncResponseHandler responseHandler;

    public RequestRunnable(
            AbstractHttpClient client,
            HttpContext context,
            HttpUriRequest request,
            AsyncResponseHandler responseHandler) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.responseHandler = responseHandler;
    }

    @Override
    public final void run() {
        try {
            if (responseHandler != null) {
                responseHandler.sendStartMessage();
            }
            boolean retry = true;
            HttpRequestRetryHandler httpRequestRetryHandler = client
                    .getHttpRequestRetryHandler();
            IOException lastException = null;
            while (retry) {
                try {
                    // An interrupted thread skips the call and, like a success, falls through to
                    // the finish message.
                    if (!Thread.currentThread().isInterrupted()) {
                        HttpResponse response = client.execute(request, context);
                        if (!(Thread.currentThread().isInterrupted())
                                && (responseHandler != null)) {
                            responseHandler.sendResponseMessage(response);
                        }
                    }
                } catch (IOException e) {
                    lastException = e;
                    retry = httpRequestRetryHandler.retryRequest(lastException,
                            ++retryCount, context);
                    continue;
                } catch (NullPointerException e) {
                    // An NPE from the client is wrapped as an IOException, so the retry handler
                    // judges it like any other I/O failure.
                    IOException npeException = new IOException(
                            "NPE in HttpClient" + e.getMessage());
                    retry = httpRequestRetryHandler.retryRequest(
                            npeException, ++retryCount, context);
                    lastException = npeException;
                    continue;
                }
                if (responseHandler != null) {
                    responseHandler.sendFinishMessage();
                }
                return;
            }
            // Reached only when the retry handler refuses, and the last failure becomes the cause.
            // With RetryHandler, the third failed attempt reaches count 3 and is refused, so there
            // are at most three attempts.
            ConnectException connectException = new ConnectException();
            connectException.initCause(lastException);
            throw connectException;

        } catch (IOException e) {
            if (responseHandler != null) {
                // The finish message is sent before the failure message, and the failure message
                // passes null as its second argument.
                responseHandler.sendFinishMessage();
                responseHandler.sendFailureMessage(e, null);
            }
        }

    }

}
