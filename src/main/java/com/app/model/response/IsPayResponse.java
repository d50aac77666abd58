package com.app.model.response;

/**
 * Whether the signed-in user has paid.
 */
public class IsPayResponse {
    private int hasPay;

    public int getHasPay() {
        return hasPay;
    }
}
