package com.vivo.unionsdk.open;

import android.content.Context;

/**
 * Stand-in for the vivo union (pay) SDK (not served by any registry): remembers the app id it was
 * set up with; nothing can be bought through it.
 */
public class VivoUnionSDK {
    private static String appId;

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
