package com.lanrilia.oneprove.global;

public class AppConstant {
    /** the app's code at the API, as MyApplication.getAppCode() */
    public static final String APP_CODE = "oneprove";
    /** while set, the main screen skips the update check */
    public static boolean updateCancel = false;
}
