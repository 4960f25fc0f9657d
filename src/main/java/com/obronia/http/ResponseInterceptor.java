/*
 * Runs on each received response. When the entity's Content-Encoding lists gzip, it swaps in a
 * GzipResponseEntity around the original entity.
 */
package com.obronia.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

// Unpacks a gzip-encoded reply.
final class ResponseInterceptor implements HttpResponseInterceptor {

    /**
     * The client argument is not kept.
     */
    ResponseInterceptor(AsyncHttpClient client) {
    }

    @Override
    public final void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        // Nothing to unwrap when the response has no body.
        if (entity == null) {
            return;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding != null) {
            HeaderElement[] elements = encoding.getElements();
            for (int i = 0; i < elements.length; i++) {
                // Matched per element and case-insensitively, so "deflate, GZIP" matches on its
                // second element.
                if (elements[i].getName().equalsIgnoreCase("gzip")) {
                    response.setEntity(new GzipResponseEntity(entity));
                    // Stops at the first match so the entity is wrapped once.
                    break;
                }
            }
        }
    }
}
