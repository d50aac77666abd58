package com.app.event;

/**
 * The followed count changed: 1 one more, 0 one less.
 */
public class AttentionNumberEvent {
    private final int number;

    public AttentionNumberEvent(int number) {
        this.number = number;
    }
}
