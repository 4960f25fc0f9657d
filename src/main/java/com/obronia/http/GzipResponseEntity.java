package com.obronia.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipResponseEntity extends HttpEntityWrapper {

    public GzipResponseEntity(HttpEntity wrappedEntity) {
        super(wrappedEntity);
    }

    @Override
    public final InputStream getContent() throws IOException {
        InputStream content = wrappedEntity.getContent();
        return new GZIPInputStream(content);
    }

    @Override
    public final long getContentLength() {
        return -1;
    }

}
