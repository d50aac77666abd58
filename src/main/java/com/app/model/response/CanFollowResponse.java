package com.app.model.response;

/**
 * The answer to unfollowing a member.
 */
public class CanFollowResponse extends BaseResponse {
}
