package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashADListener;

/**
 * Stand-in for the vivo ad SDK (not served by any registry). There is no ad server, so a fetch
 * answers onNoAD on the main thread; only a test's own call to deliverNext makes the next fetch
 * present a splash, which is dismissed after showMillis.
 */
public class VivoSplashAd {
    private static boolean deliverNext;
    public static final long showMillis = 3000;

    public static void deliverNext(boolean deliver) {
        deliverNext = deliver;
    }

    public VivoSplashAd(Activity activity, String posId, final SplashADListener listener, SplashAdParams params) {
        final boolean deliver = deliverNext;
        deliverNext = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (deliver) {
                    listener.onADPresent();
                } else {
                    listener.onNoAD(new AdError(40218, "no ad for " + posId));
                }
            }
        });
        if (deliver) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onADDismissed();
                }
            }, showMillis);
        }
    }
}
