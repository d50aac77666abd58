/*
 * Builds a request for the /photo/uploadImg path that carries the picture as a stream, along with
 * its type, file name and session id.
 */
package com.app.model.request;

import java.io.InputStream;

/**
 * Uploads a picture as the signed-in user's avatar (type 1).
 */
public class UploadImgRequest extends BaseRequest {
    private int type;
    /**
     * Because the field is transient, Java serialization skips it, and the stream is reached
     * through getStream instead.
     */
    private transient InputStream stream;
    private String fileName;
    private String sessionId;

    public UploadImgRequest(int type, InputStream stream, String fileName, String sessionId) {
        super("/photo/uploadImg");
        this.type = type;
        this.stream = stream;
        this.fileName = fileName;
        this.sessionId = sessionId;
    }

    /**
     * Returns the stream given to the constructor in place of the base class's getStream.
     */
    @Override
    public InputStream getStream() {
        return stream;
    }
}
