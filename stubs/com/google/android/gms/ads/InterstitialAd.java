// Stand-in for AdMob's InterstitialAd, which is not served here: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad. Every load ends in the listener's failure callback, so it is never shown. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, which throws IllegalStateException, this stub does not check for an
        // unset unit id.
        Log.i("Ads", "No interstitial served for unit " + adUnitId);
        if (adListener != null) {
            adListener.postNoFill();
        }
    }

    /** No ad is served, so none is ever ready. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; as none ever loads, there is nothing to show (the SDK ignores it too). */
    public void show() {
    }
}
