/*
 * Holds an answer with one int status about mobile verification.
 */
package com.app.model.response;

public class IsVerificationMobileResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
