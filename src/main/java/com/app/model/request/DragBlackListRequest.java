/*
 * Has no getStream override, so RequestManager posts the uid as JSON, not a file.
 */
package com.app.model.request;

/**
 * Blocks a member.
 */
public class DragBlackListRequest extends BaseRequest {
    private String uid;

    public DragBlackListRequest(String uid) {
        super("/space/dragBlackList");
        this.uid = uid;
    }
}
