package com.app.event;

/**
 * The signed-in user's avatar was uploaded.
 */
public class UploadUserImageEvent {
    private final boolean success;

    public UploadUserImageEvent(boolean success) {
        this.success = success;
    }
}
