package com.app.event;

/**
 * A member was followed or unfollowed.
 */
public class AttentionStatus {
    private final String uid;
    private final boolean follow;

    public AttentionStatus(String uid, boolean follow) {
        this.uid = uid;
        this.follow = follow;
    }
}
