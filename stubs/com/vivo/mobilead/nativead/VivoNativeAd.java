package com.vivo.mobilead.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

/**
 * Stand-in for the vivo ad SDK (not served by any registry). There is no ad server, so a load
 * answers onNoAD on the main thread; only a test's own call to deliverNext makes the next load
 * hand over that ad.
 */
public class VivoNativeAd {
    private static NativeResponse next;
    private final String posId;
    private final NativeAdListener listener;

    public static void deliverNext(NativeResponse ad) {
        next = ad;
    }

    public VivoNativeAd(Context context, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        final NativeResponse ad = next;
        next = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    listener.onADLoaded(Collections.singletonList(ad));
                } else {
                    listener.onNoAD(new AdError(40218, "no ad for " + posId));
                }
            }
        });
    }
}
