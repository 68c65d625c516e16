// Stand-in for AdMob's UnifiedNativeAd, which is not served here: no native ad ever loads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/** A loaded native ad and its assets; a missing text asset is null. */
public abstract class UnifiedNativeAd {
    /** Destroys the ad. */
    public abstract void a();

    /** Advertiser. */
    public abstract String b();

    /** Body text. */
    public abstract String c();

    /** Call to action. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Icon, or null. */
    public abstract Image f();

    /** Price. */
    public abstract String h();

    /** Star rating, or null. */
    public abstract Double i();

    /** Store. */
    public abstract String j();

    public abstract VideoController k();

    /** An image asset. */
    public abstract static class Image {
        public abstract Drawable a();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
