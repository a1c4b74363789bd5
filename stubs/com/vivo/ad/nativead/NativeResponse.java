package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): one native ad, web (type 1) or app
 * (type 2), as a test hands it to VivoNativeAd. It has no logo and remembers where it was shown
 * and clicked.
 */
public class NativeResponse {
    private final int adType;
    private final String title, desc, iconUrl, imgUrl;
    private final int appStatus;
    public View exposedIn;
    public int clicks;

    public NativeResponse(int adType, String title, String desc, String iconUrl, String imgUrl, int appStatus) {
        this.adType = adType;
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.appStatus = appStatus;
    }

    public int getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void onExposured(View view) {
        exposedIn = view;
    }

    public void onClicked(View view) {
        clicks++;
    }
}
