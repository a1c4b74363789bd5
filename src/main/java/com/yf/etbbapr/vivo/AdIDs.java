package com.yf.etbbapr.vivo;

/**
 * Whether the ad server lets the app show ads.
 */
public class AdIDs {
    /**
     * Static and false until something sets it.
     */
    public static boolean isShowAd;
}
