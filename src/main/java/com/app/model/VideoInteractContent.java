package com.app.model;

import java.io.Serializable;

/**
 * A line that a chat scene shows at its point time, in seconds of the video.
 */
public class VideoInteractContent implements Serializable {
    private Integer pointTime;
    private String content;

    public Integer getPointTime() {
        return pointTime;
    }

    public String getContent() {
        return content;
    }
}
