package com.app.model.request;

/**
 * Asks a member for photos.
 */
public class AskForPhotosRequest extends BaseRequest {
    private String uid;

    public AskForPhotosRequest(String uid) {
        super("/space/askForPhotos");
        this.uid = uid;
    }
}
