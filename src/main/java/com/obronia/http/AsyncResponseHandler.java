/*
 * Carries one HTTP request's events from the thread that runs it to the on* hooks. The send*
 * methods wrap each event as a Message tagged with one of the four codes and post it through
 * handler. handleMessage reads the tag back and calls the matching hook. The pairing of code and
 * payload type is fixed: a String body for success, an Object[] for failure, and nothing for start
 * and finish.
 */
package com.obronia.http;

import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

// Receives a request's progress from the worker thread and hands it to the main thread.
public class AsyncResponseHandler {

    /**
     * The what codes that handleMessage switches on; each send* method must use the one its case
     * expects.
     */
    static final int SUCCESS_MESSAGE = 0;
    static final int FAILURE_MESSAGE = 1;
    static final int START_MESSAGE = 2;
    static final int FINISH_MESSAGE = 3;

    private final UiHandler handler;

    public AsyncResponseHandler() {
        handler = new UiHandler(this);
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    /**
     * Overridable step between the raw body and onSuccess; ResponseCallback uses it to parse JSON
     * first.
     */
    protected void handleSuccessMessage(String responseBody) {
        onSuccess(responseBody);
    }

    final void sendStartMessage() {
        sendMessage(START_MESSAGE, null);
    }

    final void sendFinishMessage() {
        sendMessage(FINISH_MESSAGE, null);
    }

    final void sendFailureMessage(Throwable error, String responseBody) {
        sendMessage(FAILURE_MESSAGE, new Object[] { error, responseBody });
    }

    final void sendResponseMessage(HttpResponse response) {
        StatusLine status = response.getStatusLine();
        String responseBody = null;
        try {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Buffers the whole entity and decodes it as UTF-8; with no entity the body stays
                // null.
                responseBody = EntityUtils.toString(new BufferedHttpEntity(entity), "UTF-8");
            }
        } catch (IOException e) {
            // A read failure reports with a null body and returns, so no success or status check
            // follows.
            sendFailureMessage(e, null);
            return;
        }
        // Any status of 300 or more fails with the code and reason but keeps the body, e.g. 404
        // with an error page; a 204 with no entity succeeds with null.
        if (status.getStatusCode() >= 300) {
            sendFailureMessage(new HttpResponseException(status.getStatusCode(),
                    status.getReasonPhrase()), responseBody);
        } else {
            sendMessage(SUCCESS_MESSAGE, responseBody);
        }
    }

    private void sendMessage(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    final void handleMessage(Message message) {
        switch (message.what) {
        case SUCCESS_MESSAGE:
            handleSuccessMessage((String) message.obj);
            break;
        case FAILURE_MESSAGE:
            // Element order must match sendFailureMessage: error first, body second.
            Object[] failure = (Object[]) message.obj;
            onFailure((Throwable) failure[0], (String) failure[1]);
            break;
        case START_MESSAGE:
            onStart();
            break;
        case FINISH_MESSAGE:
            onFinish();
            break;
        default:
            break;
        }
    }
}
