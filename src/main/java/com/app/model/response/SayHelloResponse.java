package com.app.model.response;

/**
 * The answer to a greeting: whether the signed-in user has an avatar, and a contact message.
 */
public class SayHelloResponse extends BaseResponse {
    private int hasHeadImage;
    private String contactMsg;

    public int getHasHeadImage() {
        return hasHeadImage;
    }

    public String getContactMsg() {
        return contactMsg;
    }
}
