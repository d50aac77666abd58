package com.app.model.response;

import com.app.model.VideoInteractContent;

import java.io.Serializable;
import java.util.List;

/**
 * A chat scene: its video, the page that unlocks writing (empty when writing is allowed) and its
 * content.
 */
public class AcceptInteractResponse implements Serializable {
    private String videoUrl;
    private String canWriteUrl;
    private List<VideoInteractContent> videoInteractContent;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCanWriteUrl() {
        return canWriteUrl;
    }

    public List<VideoInteractContent> getVideoInteractContent() {
        return videoInteractContent;
    }

    public void setVideoInteractContent(List<VideoInteractContent> videoInteractContent) {
        this.videoInteractContent = videoInteractContent;
    }
}
