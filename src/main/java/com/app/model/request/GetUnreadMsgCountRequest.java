package com.app.model.request;

/**
 * Asks for the signed-in user's unread message count.
 */
public class GetUnreadMsgCountRequest extends BaseRequest {
    public GetUnreadMsgCountRequest() {
        super("/msg/getUnreadMsgCount");
    }
}
