package com.app.model.request;

/**
 * Greets a member: type tells where from, count is the signed-in user's next greeting.
 */
public class SayHelloRequest extends BaseRequest {
    private String toUid;
    private int type;
    private Integer count;

    public SayHelloRequest(String toUid, int type) {
        super("/msg/sayHello");
        this.toUid = toUid;
        this.type = type;
    }

    public SayHelloRequest(String toUid, int type, int count) {
        this(toUid, type);
        this.count = count;
    }
}
