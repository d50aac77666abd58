package com.app.model.response;

/**
 * Whether the signed-in user has signed an agency payment (status 1).
 */
public class IsHaveAgencyResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
