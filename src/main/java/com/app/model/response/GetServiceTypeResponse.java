package com.app.model.response;

/**
 * The chat service switches: reading the member's messages, and voice beans.
 */
public class GetServiceTypeResponse {
    private String isUserReadmsg;
    private String isUserBeans;

    public String getIsUserReadmsg() {
        return isUserReadmsg;
    }

    public String getIsUserBeans() {
        return isUserBeans;
    }
}
