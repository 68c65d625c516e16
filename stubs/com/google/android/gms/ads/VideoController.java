// Stand-in for AdMob's VideoController, which is not served here.
package com.google.android.gms.ads;

/** Controls the video of a native ad. Only loaded ads have one, and none load here. */
public abstract class VideoController {
    public abstract boolean hasVideoContent();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    /** Events of the ad's video, to override; none fire here. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
