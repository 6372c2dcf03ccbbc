/*
 * Process-wide state kept in static fields. It holds the application context captured in onCreate,
 * fixed identifiers such as the app code, the build channel, the signed-in user's profile and the
 * server's pay, advertising and update switches. Any method that reads context works only after
 * onCreate has run. Some setters also write their value to shared preferences through SPUtils. The
 * in-memory values start as empty strings or "0" until they are set.
 */
package com.lanrilia.oneprove.basic;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.lanrilia.oneprove.R;

import org.litepal.LitePal;

/**
 * Holds the app's identity, the switches read at start-up and the signed-in user's profile.
 */
public class MyApplication extends Application {
    /**
     * Sent as appCode with server requests; for example, when a tab loads a scene's materials.
     */
    private static final String APP_CODE = "oneprove";
    private static final String ADVERTISING_ABBREVIATION = "chuanshanjia";

    private static Context context;
    public static String deviceUniqueCode = "";
    private static String channel = "";
    private static String userName = "";
    /**
     * isVip counts only "1" as a member; any other value, null included, is not a member.
     */
    private static String memberFlag = "0";
    private static String vipExpirationTime = "";
    private static String phonenumber = "";
    /**
     * Each switch holds the server's string value, where "1" means on; the setters turn null into
     * "0".
     */
    private static String paySwitch = "0";
    private static String advertisingSwitch = "0";
    private static String updateSwitch = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before any static method below uses context; calling one earlier throws
        // a NullPointerException.
        context = getApplicationContext();
        // Both libraries are initialised with the application before any activity is created.
        Utils.init(this);
        LitePal.initialize(this);
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppName() {
        return context.getString(R.string.app_name);
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looks up the app's own package and rethrows the checked exception as an unchecked
            // one.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static String getVersionCode() {
        // The version code is returned as text; for example, version code 12 gives "12".
        return String.valueOf(packageInfo().versionCode);
    }

    public static String getAppCode() {
        return APP_CODE;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Reads the channel the package was built for from the UMENG_CHANNEL meta-data.
     */
    public static void setChannel() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or a missing key leaves channel as an empty string rather
            // than null.
            String value = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            channel = value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            channel = "";
        }
    }

    public static String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    public static String getAdvertisingAbbreviation() {
        return ADVERTISING_ABBREVIATION;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        MyApplication.userName = userName;
    }

    public static void setMemberFlag(String memberFlag) {
        MyApplication.memberFlag = memberFlag;
        // Mirrors the flag as a boolean under the "member" key: "1" stores true, and any other
        // value stores false.
        SPUtils.setSharedBooleanData(context, "member", isVip());
    }

    public static boolean isVip() {
        return "1".equals(memberFlag);
    }

    public static String getVipExpirationTime() {
        return vipExpirationTime;
    }

    public static void setVipExpirationTime(String vipExpirationTime) {
        MyApplication.vipExpirationTime = vipExpirationTime;
    }

    public static void setPhonenumber(String phonenumber) {
        MyApplication.phonenumber = phonenumber;
        // Kept under the "phonenumber" key as well as in memory.
        SPUtils.setSharedStringData(context, "phonenumber", phonenumber);
    }

    public static String getPaySwitch() {
        return paySwitch;
    }

    public static void setPaySwitch(String paySwitch) {
        MyApplication.paySwitch = paySwitch == null ? "0" : paySwitch;
        // The stored boolean tests the argument itself, so null is saved as false, which matches
        // the "0" kept in memory.
        SPUtils.setSharedBooleanData(context, "paySwitch", "1".equals(paySwitch));
    }

    public static String getAdvertisingSwitch() {
        return advertisingSwitch;
    }

    public static void setAdvertisingSwitch(String advertisingSwitch) {
        MyApplication.advertisingSwitch = advertisingSwitch == null ? "0" : advertisingSwitch;
        SPUtils.setSharedBooleanData(context, "advertisingSwitch", "1".equals(advertisingSwitch));
    }

    public static String getUpdateSwitch() {
        return updateSwitch;
    }

    public static void setUpdateSwitch(String updateSwitch) {
        // Unlike the pay and advertising switches, this one is not written to shared preferences.
        MyApplication.updateSwitch = updateSwitch == null ? "0" : updateSwitch;
    }
}
