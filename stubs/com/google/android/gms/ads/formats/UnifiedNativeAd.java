// Stand-in for AdMob's UnifiedNativeAd, which is not served here: no native ad ever loads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/** A loaded native ad and its assets; a missing text asset is null. */
public abstract class UnifiedNativeAd {
    public abstract void destroy();

    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    /** The icon, or null. */
    public abstract Image getIcon();

    public abstract String getPrice();

    /** The star rating, or null. */
    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract VideoController getVideoController();

    /** An image asset. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
