/*
 * Holds one read-only link, simpleInfoUrl; nothing here sets it.
 */
package com.app.model;

import java.io.Serializable;

public class PayUrlCfg implements Serializable {
    private String simpleInfoUrl;

    public String getSimpleInfoUrl() {
        return simpleInfoUrl;
    }
}
