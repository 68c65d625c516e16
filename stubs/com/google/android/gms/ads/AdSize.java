// Stand-in for AdMob's AdSize, which is not served here.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public class AdSize {
    /** Medium rectangle, 300 x 250. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /** Standard banner, 320 x 50. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner of the given width: its height is 15% of the width, kept
     * between 50 and 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context is ignored, where the SDK sizes from the device; a width of 400 gives 400 * 15 /
        // 100 = 60.
        return new AdSize(width, Math.max(50, Math.min(90, width * 15 / 100)));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
