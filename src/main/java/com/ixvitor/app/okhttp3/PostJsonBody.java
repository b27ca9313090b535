/*
 * Wraps a ready-made string as an OkHttp request body, labelled as UTF-8 JSON and written out as
 * the string's UTF-8 bytes.
 */
package com.ixvitor.app.okhttp3;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body that keeps its prebuilt form string, so the interceptor can resend it form-encoded.
 */
public class PostJsonBody extends RequestBody {
    private final String content;

    /**
     * Private, so bodies come only from create, which returns the general RequestBody type.
     */
    private PostJsonBody(String content) {
        this.content = content;
    }

    public static RequestBody create(String content) {
        return new PostJsonBody(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json; charset=UTF-8");
    }

    /**
     * contentLength is not overridden, so OkHttp treats the length as unknown (-1).
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content.getBytes(StandardCharsets.UTF_8));
    }
}
