// Stand-in for EasyVideoPlayer's EasyVideoCallback, which is not served here.
package com.afollestad.easyvideoplayer;

import android.net.Uri;

/** Playback events of an {@link EasyVideoPlayer}, delivered on the main thread. */
public interface EasyVideoCallback {
    /** The stream has buffered this percentage of the source. */
    void onBuffering(int percent);

    /** Playback reached the end (never while looping). */
    void onCompletion(EasyVideoPlayer player);

    /** A source was set and is being prepared. */
    void onPreparing(EasyVideoPlayer player);

    /** The source is prepared and can play. */
    void onPrepared(EasyVideoPlayer player);

    /** The source could not be opened or played. */
    void onError(EasyVideoPlayer player, Exception e);

    /** The retry control was pressed; this player shows no such control. */
    void onRetry(EasyVideoPlayer player, Uri source);

    /** The submit control was pressed; this player shows no such control. */
    void onSubmit(EasyVideoPlayer player, Uri source);

    /** Playback started. */
    void onStarted(EasyVideoPlayer player);

    /** Playback was paused. */
    void onPaused(EasyVideoPlayer player);
}
