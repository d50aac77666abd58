package com.app.model.response;

/**
 * Whether the user may write: 1 yes.
 */
public class CanWriteMsgResponse {
    private int canWriteMsg;

    public int getCanWriteMsg() {
        return canWriteMsg;
    }
}
