package com.gamemeng.sdk;

/**
 * Stand-in for the gamemeng SDK (not served by any registry): its ad switch has no server here,
 * so it never lets ads show.
 */
public class GGSdk {
    public static boolean adShow(AppInfo appInfo) {
        return false;
    }
}
