package com.app.model.response;

/**
 * The signed-in user's unread message count.
 */
public class GetUnreadMsgCountResponse {
    private int count;

    public int getCount() {
        return count;
    }
}
