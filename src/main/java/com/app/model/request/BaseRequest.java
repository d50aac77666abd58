package com.app.model.request;

import java.io.InputStream;

/**
 * A request names its path on the API server; its fields are what it sends.
 */
public abstract class BaseRequest {
    private final transient String path;

    protected BaseRequest(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * A file that the request uploads as its body, or null.
     */
    public InputStream getStream() {
        return null;
    }
}
