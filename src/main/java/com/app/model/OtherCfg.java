/*
 * A single read-only int, isSpaceSign, with no setter.
 */
package com.app.model;

import java.io.Serializable;

public class OtherCfg implements Serializable {
    private int isSpaceSign;

    public int getIsSpaceSign() {
        return isSpaceSign;
    }
}
