package com.app.model.response;

/**
 * The answer to signing an agency payment.
 */
public class AliPayAgencyResponse extends BaseResponse {
}
