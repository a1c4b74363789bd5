package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): what a native ad load tells its
 * activity.
 */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> responses);

    void onNoAD(AdError error);
}
