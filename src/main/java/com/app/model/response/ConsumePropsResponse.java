package com.app.model.response;

/**
 * The answer to greeting with props.
 */
public class ConsumePropsResponse extends BaseResponse {
}
