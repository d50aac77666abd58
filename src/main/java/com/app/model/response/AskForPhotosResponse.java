package com.app.model.response;

/**
 * The answer to asking for photos; errType 1 asks the user to upload an avatar.
 */
public class AskForPhotosResponse extends BaseResponse {
    private int errType;

    public int getErrType() {
        return errType;
    }
}
