package com.app.model.request;

/**
 * Signs an agency payment for a service, given in three parts.
 */
public class AliPayAgencyRequest extends BaseRequest {
    private String serviceId;
    private String serviceId1;
    private String serviceId2;

    public AliPayAgencyRequest(String serviceId, String serviceId1, String serviceId2) {
        super("/pay/aliPayAgency");
        this.serviceId = serviceId;
        this.serviceId1 = serviceId1;
        this.serviceId2 = serviceId2;
    }
}
