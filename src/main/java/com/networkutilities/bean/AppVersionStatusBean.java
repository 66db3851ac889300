/*
 * Holds the PC version code and name that JSON parsing fills in. It has getters and no setters.
 */
package com.networkutilities.bean;

public class AppVersionStatusBean {

    private int pcVersionCode;
    private String pcVersionName;

    public int getPcVersionCode() {
        return pcVersionCode;
    }

    public String getPcVersionName() {
        return pcVersionName;
    }

}
