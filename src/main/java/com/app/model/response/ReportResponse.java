package com.app.model.response;

/**
 * The answer to reporting a member.
 */
public class ReportResponse extends BaseResponse {
}
