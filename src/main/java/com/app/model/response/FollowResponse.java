package com.app.model.response;

/**
 * The answer to following a member.
 */
public class FollowResponse extends BaseResponse {
}
