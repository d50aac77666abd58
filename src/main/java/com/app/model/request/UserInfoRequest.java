/*
 * Builds a request for the /space/userInfo path carrying a user id, the type and appDirect ints
 * and a session id, all fixed at construction.
 */
package com.app.model.request;

public class UserInfoRequest extends BaseRequest {
    private String uid;
    private int type;
    private int appDirect;
    private String sessionId;

    public UserInfoRequest(String uid, int type, int appDirect, String sessionId) {
        super("/space/userInfo");
        this.uid = uid;
        this.type = type;
        this.appDirect = appDirect;
        this.sessionId = sessionId;
    }
}
