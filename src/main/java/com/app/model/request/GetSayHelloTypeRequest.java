package com.app.model.request;

/**
 * Asks how a greeting to a member is paid for.
 */
public class GetSayHelloTypeRequest extends BaseRequest {
    private String uid;

    public GetSayHelloTypeRequest(String uid) {
        super("/pay/getSayHelloType");
        this.uid = uid;
    }
}
