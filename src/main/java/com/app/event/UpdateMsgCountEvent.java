/*
 * Carries the new unread count, fixed when it is built and read back through getMsgCount.
 */
package com.app.event;

/**
 * The unread message count changed.
 */
public class UpdateMsgCountEvent {
    private final int msgCount;

    public UpdateMsgCountEvent(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
