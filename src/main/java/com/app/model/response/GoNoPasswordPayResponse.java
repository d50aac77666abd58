package com.app.model.response;

/**
 * The answer to paying without a password.
 */
public class GoNoPasswordPayResponse extends BaseResponse {
}
