package com.lanrilia.oneprove.bean;

import java.io.Serializable;

/**
 * The data object of the API's version and config replies; it travels as the "update" extra.
 */
public class DataBean implements Serializable {
    private String appVersionName;
    private String appDescription;
    private String appDownloadUrl;
    private String configValue;

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getConfigValue() {
        return configValue;
    }
}
