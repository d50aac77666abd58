/*
 * The uid, set once in the constructor, is the only field posted.
 */
package com.app.model.request;

/**
 * Follows a member.
 */
public class FollowRequest extends BaseRequest {
    private String uid;

    public FollowRequest(String uid) {
        super("/space/follow");
        this.uid = uid;
    }
}
