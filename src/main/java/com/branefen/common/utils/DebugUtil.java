package com.branefen.common.utils;

import android.util.Log;

/**
 * Debug switch and error log of the app; nothing is logged unless IS_DEBUG is on.
 */
public class DebugUtil {
    public static boolean IS_DEBUG = false;

    public static void e(String tag, String msg) {
        if (IS_DEBUG) {
            // String.valueOf logs a null message as the text "null" instead of passing null to
            // Log.e.
            Log.e(tag, String.valueOf(msg));
        }
    }
}
