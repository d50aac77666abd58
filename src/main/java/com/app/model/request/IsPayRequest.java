package com.app.model.request;

/**
 * Asks whether the signed-in user has paid.
 */
public class IsPayRequest extends BaseRequest {
    private int type;
    private String uid;

    public IsPayRequest(int type, String uid) {
        super("/user/isPay");
        this.type = type;
        this.uid = uid;
    }
}
