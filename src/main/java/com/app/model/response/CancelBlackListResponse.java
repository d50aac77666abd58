package com.app.model.response;

/**
 * The answer to unblocking a member.
 */
public class CancelBlackListResponse extends BaseResponse {
}
