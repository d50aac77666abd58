/*
 * Keeps nothing of its own; each getter reads the config currently stored on YYApplication.
 */
package com.app.model;

import com.app.YYApplication;
import com.app.model.response.GetConfigInfoResponse;

/**
 * The config's pay popups: generalInfo2 for offline members, generalInfo4 for online ones.
 */
public class PayDialogCfg {
    /**
     * Returns a new, stateless object on every call.
     */
    public static PayDialogCfg getInstance() {
        return new PayDialogCfg();
    }

    public GeneralInfo getGeneralInfo2() {
        GetConfigInfoResponse info = YYApplication.getInstance().getConfigInfo();
        return info == null ? null : info.getGeneralInfo2();
    }

    /**
     * Null until a config is stored, or when the config lacks this entry.
     */
    public GeneralInfo getGeneralInfo4() {
        GetConfigInfoResponse info = YYApplication.getInstance().getConfigInfo();
        return info == null ? null : info.getGeneralInfo4();
    }
}
