/*
 * Sends the uid as its whole JSON body, with no stream to upload.
 */
package com.app.model.request;

/**
 * Unblocks a member.
 */
public class CancelBlackListRequest extends BaseRequest {
    private String uid;

    public CancelBlackListRequest(String uid) {
        super("/space/cancelBlackList");
        this.uid = uid;
    }
}
