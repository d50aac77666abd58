/*
 * Gson sends only uid as the JSON body; BaseRequest's transient path is left out.
 */
package com.app.model.request;

/**
 * Unfollows a member.
 */
public class CanFollowRequest extends BaseRequest {
    private String uid;

    public CanFollowRequest(String uid) {
        super("/space/canFollow");
        this.uid = uid;
    }
}
