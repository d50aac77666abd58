package com.app.model.response;

/**
 * The answer to sending a text message.
 */
public class SendMessageResponse extends BaseResponse {
}
