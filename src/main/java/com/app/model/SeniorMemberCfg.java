/*
 * Reads the flag from the shared config on every call and keeps no state of its own.
 */
package com.app.model;

import com.app.YYApplication;
import com.app.model.response.GetConfigInfoResponse;

/**
 * The config's monthly-member switch.
 */
public class SeniorMemberCfg {
    public static SeniorMemberCfg getInstance() {
        return new SeniorMemberCfg();
    }

    public int getSeniorMemberFlag() {
        GetConfigInfoResponse info = YYApplication.getInstance().getConfigInfo();
        // Falls back to 0 while YYApplication holds no config.
        return info == null ? 0 : info.getSeniorMemberFlag();
    }
}
