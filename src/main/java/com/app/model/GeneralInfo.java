/*
 * Texts, a link, and the flags and counts of a pay popup, as PayDialogCfg returns them from the
 * config. Every field is a String, the flags and counts included, and none has a setter, so
 * callers must parse or compare them as text.
 */
package com.app.model;

import java.io.Serializable;

public class GeneralInfo implements Serializable {
    private String secondFlag;
    private String txt1;
    private String txt2;
    private String url;
    private String signingFlag;
    private String signingNum;
    private String noSigningFlag;
    private String noSigningNum;

    public String getSecondFlag() {
        return secondFlag;
    }

    public String getTxt1() {
        return txt1;
    }

    public String getTxt2() {
        return txt2;
    }

    public String getUrl() {
        return url;
    }

    public String getSigningFlag() {
        return signingFlag;
    }

    public String getSigningNum() {
        return signingNum;
    }

    public String getNoSigningFlag() {
        return noSigningFlag;
    }

    public String getNoSigningNum() {
        return noSigningNum;
    }
}
