/*
 * The paid-greeting settings that NiceGirlCfg takes from the config: a totalFlag, plus service
 * ids, a link and a type for the entries named three and four. Every field is read-only here.
 */
package com.app.model;

import java.io.Serializable;

public class NiceGirlInfo implements Serializable {
    private int totalFlag;
    private String threeServiceid;
    private String threeUrl;
    private int fourType;
    private String fourServiceid;
    private String fourServiceid2;

    public int getTotalFlag() {
        return totalFlag;
    }

    public String getThreeServiceid() {
        return threeServiceid;
    }

    public String getThreeUrl() {
        return threeUrl;
    }

    public int getFourType() {
        return fourType;
    }

    public String getFourServiceid() {
        return fourServiceid;
    }

    public String getFourServiceid2() {
        return fourServiceid2;
    }
}
