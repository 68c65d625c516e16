// Stand-in for AdMob's AdListener, which is not served here: only the failure callbacks are ever called.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Ad events, each an empty hook to override. Only the two onAdFailedToLoad callbacks fire: no ad
 * loads, so onAdLoaded, onAdOpened, onAdLeftApplication and onAdClosed never do.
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

    public void onAdLeftApplication() {
    }

    /** Reports a load that found no ad, later on the main thread as the SDK does, to both callbacks. */
    void postNoFill() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL);
            onAdFailedToLoad(error.code);
            onAdFailedToLoad(error);
        });
    }
}
