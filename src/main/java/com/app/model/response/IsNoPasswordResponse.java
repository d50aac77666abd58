package com.app.model.response;

/**
 * Whether the signed-in user pays without a password.
 */
public class IsNoPasswordResponse {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
