/*
 * Holds the config sections of one answer: the other, pay-URL, reply, NiceGirlInfo and phone
 * verification configs, two GeneralInfo blocks and the senior member flag. Each is exposed through
 * a getter only. With no setters or constructor, the fields can only be filled by whatever builds
 * the object from the server's answer.
 */
package com.app.model.response;

import com.app.model.GeneralInfo;
import com.app.model.NiceGirlInfo;
import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.PhoneVerificationCfg;
import com.app.model.ReplyCfg;
import java.io.Serializable;

/**
 * The app's config, loaded at start and held by YYApplication.
 */
public class GetConfigInfoResponse implements Serializable {
    private OtherCfg otherCfg;
    private PayUrlCfg payUrlCfg;
    private ReplyCfg replyCfg;
    private NiceGirlInfo niceGirlInfo;
    /**
     * These are two separate GeneralInfo blocks of the same type, each read through its own
     * getter.
     */
    private GeneralInfo generalInfo2;
    private GeneralInfo generalInfo4;
    private int seniorMemberFlag;
    private PhoneVerificationCfg phoneVerificationCfg;

    public OtherCfg getOtherCfg() {
        return otherCfg;
    }

    public PayUrlCfg getPayUrlCfg() {
        return payUrlCfg;
    }

    public ReplyCfg getReplyCfg() {
        return replyCfg;
    }

    public NiceGirlInfo getNiceGirlInfo() {
        return niceGirlInfo;
    }

    public GeneralInfo getGeneralInfo2() {
        return generalInfo2;
    }

    public GeneralInfo getGeneralInfo4() {
        return generalInfo4;
    }

    public int getSeniorMemberFlag() {
        return seniorMemberFlag;
    }

    public PhoneVerificationCfg getPhoneVerificationCfg() {
        return phoneVerificationCfg;
    }
}
