package com.app.model.request;

/**
 * Reports a member with a reason: its position in the list and its text.
 */
public class ReportRequest extends BaseRequest {
    private String uid;
    private int position;
    private String message;

    public ReportRequest(String uid, int position, String message) {
        super("/space/report");
        this.uid = uid;
        this.position = position;
        this.message = message;
    }
}
