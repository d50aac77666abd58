/*
 * Has no fields of its own, so RequestManager posts it as an empty JSON object.
 */
package com.app.model.request;

public class GetConfigInfoRequest extends BaseRequest {
    public GetConfigInfoRequest() {
        super("/setting/getConfigInfo");
    }
}
