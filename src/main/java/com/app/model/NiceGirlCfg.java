package com.app.model;

import com.app.YYApplication;
import com.app.model.response.GetConfigInfoResponse;

/**
 * The config's paid greeting, or null when the config has none.
 */
public class NiceGirlCfg {
    public static NiceGirlCfg getInstance() {
        return new NiceGirlCfg();
    }

    public NiceGirlInfo getNiceGirlInfo() {
        GetConfigInfoResponse info = YYApplication.getInstance().getConfigInfo();
        return info == null ? null : info.getNiceGirlInfo();
    }
}
