/*
 * Read-only settings: an int noImgUploadVoice and a voiceUrl link; nothing here sets either.
 */
package com.app.model;

import java.io.Serializable;

public class ReplyCfg implements Serializable {
    private int noImgUploadVoice;
    private String voiceUrl;

    public int getNoImgUploadVoice() {
        return noImgUploadVoice;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
