/*
 * Presents a gzip-compressed HTTP entity as decompressed content. It keeps one GZIPInputStream for
 * all reads and streams that stream out in writeTo.
 */
package com.obronia.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipResponseEntity extends HttpEntityWrapper {

    public GzipResponseEntity(HttpEntity wrappedEntity) {
        super(wrappedEntity);
    }

    private InputStream content;

    // One unpacking stream per reply: httpclient 4.5 buffers a reply through writeTo and then
    // consumes the entity through getContent again.
    @Override
    public final InputStream getContent() throws IOException {
        if (content == null) {
            content = new GZIPInputStream(wrappedEntity.getContent());
        }
        return content;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        // Goes through getContent so the cached stream is the one drained, copied in 4096-byte
        // chunks until read returns -1. The finally closes it even if a write fails.
        InputStream in = getContent();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    @Override
    public final long getContentLength() {
        // -1 marks the decompressed length as not known in advance.
        return -1;
    }

}
