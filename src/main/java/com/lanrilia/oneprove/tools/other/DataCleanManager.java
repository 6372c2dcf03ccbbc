/*
 * Deletes everything inside the internal cache directory and, when one exists, the external cache
 * directory, leaving both directories in place. It reports false if any single delete failed.
 */
package com.lanrilia.oneprove.tools.other;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders.
 */
public class DataCleanManager {
    /** True when everything in the caches was deleted. */
    public static boolean clearAllCache(Context context) {
        boolean cleared = deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            cleared &= deleteContents(external);
        }
        return cleared;
    }

    private static boolean deleteContents(File dir) {
        boolean deleted = true;
        // listFiles gives null when dir cannot be listed, and that counts as success.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A subdirectory is emptied first because File.delete fails on a non-empty
                // directory; a failure clears the flag, but deletion goes on.
                if (file.isDirectory()) {
                    deleted &= deleteContents(file);
                }
                deleted &= file.delete();
            }
        }
        return deleted;
    }
}
