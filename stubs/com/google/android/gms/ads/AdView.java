// Stand-in for AdMob's AdView, which is not served here: no banner ever loads, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** A banner view. It stays empty and takes no space, as a real one does until an ad loads. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Asks for a banner; none is served. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK, which throws IllegalStateException, this stub does not check that the
        // size and unit id are set.
        Log.i("Ads", "No " + adSize + " banner served for unit " + adUnitId);
    }

    /** Frees the banner; nothing was ever loaded, so nothing is held. */
    public void destroy() {
    }
}
