package com.app.model.request;

/**
 * Reports how a chat scene ended: quitType 0 the user quit, 1 the scene ended.
 */
public class FinishMsgRequest extends BaseRequest {
    private int quitType;
    private String uid;

    public FinishMsgRequest(int quitType, String uid) {
        super("/msg/finishMsg");
        this.quitType = quitType;
        this.uid = uid;
    }
}
