package com.lanrilia.oneprove.tools.other;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this device: ANDROID_ID, or where there is none, an id made once and stored.
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = AppSharedUtil.get(context, "deviceId", "").toString();
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            AppSharedUtil.put(context, "deviceId", id);
        }
        return id;
    }
}
