package com.lanrilia.oneprove.utils;

public class VersionUtils {
    /**
     * Compares dotted version names part by part as numbers (a missing part is 0): 1 when a is
     * newer, -1 when b is newer, else 0.
     */
    public static int compareVersion(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
