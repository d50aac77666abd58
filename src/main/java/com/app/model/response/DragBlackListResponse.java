package com.app.model.response;

/**
 * The answer to blocking a member.
 */
public class DragBlackListResponse extends BaseResponse {
}
