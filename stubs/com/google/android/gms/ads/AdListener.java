// Stand-in for AdMob's AdListener, which is not served here: only the failure callbacks are ever called.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Ad events, each an empty hook to override. Callers override a callback by one of two names:
 * D is onAdFailedToLoad(int) and E is onAdFailedToLoad(LoadAdError). I, J and K are further
 * hooks some callers override; like onAdLoaded, onAdOpened and onAdClosed they never fire, since
 * no ad loads.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void D(int errorCode) {
    }

    public void E(LoadAdError error) {
    }

    public void I() {
    }

    public void J() {
    }

    public void K() {
    }

    /** Reports a load that found no ad, later on the main thread as the SDK does, under each name. */
    void postNoFill() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL);
            onAdFailedToLoad(error.code);
            D(error.code);
            onAdFailedToLoad(error);
            E(error);
        });
    }
}
