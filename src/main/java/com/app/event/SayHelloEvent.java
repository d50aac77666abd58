package com.app.event;

/**
 * A member at a list position was greeted.
 */
public class SayHelloEvent {
    private final boolean sayHello;
    private final String uid;
    private final int position;

    public SayHelloEvent(boolean sayHello, String uid, int position) {
        this.sayHello = sayHello;
        this.uid = uid;
        this.position = position;
    }
}
