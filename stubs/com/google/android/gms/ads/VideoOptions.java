// Stand-in for AdMob's VideoOptions, which is not served here.
package com.google.android.gms.ads;

/** Video options for native ads. No native ad loads, so the options hold nothing. */
public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        /** Sets whether videos start muted. */
        public Builder setStartMuted(boolean startMuted) {
            // The flag is dropped, while the SDK stores it in the options.
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
