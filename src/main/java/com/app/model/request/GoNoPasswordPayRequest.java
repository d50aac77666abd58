package com.app.model.request;

/**
 * Pays for a service without a password.
 */
public class GoNoPasswordPayRequest extends BaseRequest {
    private String serviceId;

    public GoNoPasswordPayRequest(String serviceId) {
        super("/pay/goNoPasswordPay");
        this.serviceId = serviceId;
    }
}
