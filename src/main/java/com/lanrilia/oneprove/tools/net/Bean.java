/*
 * Holds the fields of one reply item, with every value kept as a String. The class has getters but
 * no setters, so its fields can only be filled by reflective deserialization such as Gson's
 * fromJson, which matches JSON keys to field names as written, app_sso_token included. A key
 * missing from the reply leaves its field null, and any one reply normally fills only the group of
 * fields that matches its request.
 */
package com.lanrilia.oneprove.tools.net;

/**
 * One item of an API reply: the user, the control switches, the version, a material, a plan, a
 * privilege or a text (content), and an order to pay.
 */
public class Bean {
    private String userName;
    private String memberFlag;
    private String vipExpirationTime;
    private String phonenumber;
    private String app_sso_token;
    /**
     * The switches stay the raw strings the API sent, so callers compare text, and an absent
     * switch reads as null.
     */
    private String paySwitch;
    private String advertisingSwitch;
    private String updateSwitch;
    /**
     * appVersionCode is text as well, so comparing it with the installed version code needs
     * parsing first.
     */
    private String appVersionCode;
    private String appVersionName;
    private String appDescription;
    private String appDownloadUrl;
    private String materialId;
    private String materialName;
    private String materialCover;
    private String materialPreview;
    private String materialClickVolume;
    private String scenesAbbreviation;
    private String scenesName;
    private String content;
    private String planId;
    private String planName;
    /**
     * Prices are kept as received with no rounding or currency handling; any arithmetic needs
     * parsing, and an absent price is null.
     */
    private String actualPrice;
    private String proposedPrice;
    private String planDescription;
    /**
     * orderInfo is passed on as one opaque string.
     */
    private String orderInfo;

    public String getUserName() {
        return userName;
    }

    public String getMemberFlag() {
        return memberFlag;
    }

    public String getVipExpirationTime() {
        return vipExpirationTime;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getApp_sso_token() {
        return app_sso_token;
    }

    public String getPaySwitch() {
        return paySwitch;
    }

    public String getAdvertisingSwitch() {
        return advertisingSwitch;
    }

    public String getUpdateSwitch() {
        return updateSwitch;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialCover() {
        return materialCover;
    }

    public String getMaterialPreview() {
        return materialPreview;
    }

    public String getMaterialClickVolume() {
        return materialClickVolume;
    }

    public String getScenesAbbreviation() {
        return scenesAbbreviation;
    }

    public String getScenesName() {
        return scenesName;
    }

    public String getContent() {
        return content;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getProposedPrice() {
        return proposedPrice;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    /** The user fields on one line, for the log. */
    public String getUserInf() {
        // Concatenation prints "null" for any field the reply left out, e.g. "userName=null,
        // memberFlag=1, ...". The token is not part of the line.
        return "userName=" + userName + ", memberFlag=" + memberFlag
                + ", vipExpirationTime=" + vipExpirationTime + ", phonenumber=" + phonenumber;
    }
}
