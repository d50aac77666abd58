/*
 * Holds the phone verification prompt settings that the shared config carries. getInstance returns
 * the config's own object, so callers see the values as they were loaded.
 */
package com.app.model;

import com.app.YYApplication;
import com.app.model.response.GetConfigInfoResponse;

import java.io.Serializable;

/**
 * The config's phone verification prompt: whether it is on, and its content "title,message,button".
 */
public class PhoneVerificationCfg implements Serializable {
    private int isVerificationMobileBoot;
    private String verificationMobileBootContent;

    public static PhoneVerificationCfg getInstance() {
        GetConfigInfoResponse info = YYApplication.getInstance().getConfigInfo();
        // Never returns null. With no config, or a config without this entry, it returns a fresh
        // instance whose switch reads 0 and whose content is null, so callers must handle a null
        // content.
        return info == null || info.getPhoneVerificationCfg() == null ? new PhoneVerificationCfg() : info.getPhoneVerificationCfg();
    }

    public int getIsVerificationMobileBoot() {
        return isVerificationMobileBoot;
    }

    public String getVerificationMobileBootContent() {
        return verificationMobileBootContent;
    }
}
