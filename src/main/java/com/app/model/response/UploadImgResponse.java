/*
 * Holds one Image, filled only by deserialization since there is no setter.
 */
package com.app.model.response;

import com.app.model.Image;

/**
 * The uploaded avatar.
 */
public class UploadImgResponse {
    private Image image;

    public Image getImage() {
        return image;
    }
}
