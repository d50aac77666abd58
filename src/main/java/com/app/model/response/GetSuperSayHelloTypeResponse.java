package com.app.model.response;

/**
 * How a greeting is paid for: payType, tokens and free greetings left.
 */
public class GetSuperSayHelloTypeResponse {
    private int payType;
    private int tokenNum;
    private int helloNumber;

    public int getPayType() {
        return payType;
    }

    public int getTokenNum() {
        return tokenNum;
    }

    public int getHelloNumber() {
        return helloNumber;
    }
}
