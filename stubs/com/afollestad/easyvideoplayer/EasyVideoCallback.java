// Stand-in for EasyVideoPlayer's EasyVideoCallback, which is not served here.
package com.afollestad.easyvideoplayer;

import android.net.Uri;

/** Playback events of an {@link EasyVideoPlayer}, delivered on the main thread. */
public interface EasyVideoCallback {
    /** The stream has buffered this percentage of the source. */
    void b(int percent);

    /** Playback reached the end (never while looping). */
    void c(EasyVideoPlayer player);

    /** A source was set and is being prepared. */
    void d(EasyVideoPlayer player);

    /** The source is prepared and can play. */
    void e(EasyVideoPlayer player);

    /** The source could not be opened or played. */
    void f(EasyVideoPlayer player, Exception e);

    /** The retry control was pressed; this player shows no such control. */
    void g(EasyVideoPlayer player, Uri source);

    /** The submit control was pressed; this player shows no such control. */
    void h(EasyVideoPlayer player, Uri source);

    /** Playback started. */
    void j(EasyVideoPlayer player);

    /** Playback was paused. */
    void k(EasyVideoPlayer player);
}
