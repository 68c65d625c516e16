// Stand-in for EasyVideoPlayer (com.afollestad), which is not served here: a video view without controls.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Plays a video source with MediaPlayer on a SurfaceView that fills the view. The player
 * prepares as soon as a source is set; with autoplay it starts once prepared, and loop repeats
 * the source. The player is released when the view leaves the window.
 */
public class EasyVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final SurfaceView surfaceView;
    /** The holder once its surface exists, else null; the video is drawn only then. */
    private SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    private EasyVideoCallback callback;
    private boolean autoPlay;
    private boolean loop;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The video is drawn on a SurfaceView stretched to fill the view, where the library draws
        // on a TextureView and keeps the video's aspect ratio.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Applies to sources set afterwards. */
    public void setLoop(boolean loop) {
        // Unlike the library, which also sets looping on a player that already exists, this stub
        // affects only sources set later.
        this.loop = loop;
    }

    /** Drops any earlier source and prepares this one in the background. */
    public void setSource(Uri source) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setLooping(loop);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        try {
            player.setDataSource(getContext(), source);
            callback.onPreparing(this);
            player.prepareAsync();
        } catch (Exception e) {
            callback.onError(this, e);
        }
    }

    /** Pauses playback if it is playing. */
    public void pause() {
        // Unlike the library, which returns when there is no player, this stub does not check for
        // one, so calling pause before any source is set throws NullPointerException.
        if (player.isPlaying()) {
            player.pause();
            callback.onPaused(this);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        callback.onPrepared(this);
        if (autoPlay) {
            mp.start();
            callback.onStarted(this);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        callback.onBuffering(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        callback.onCompletion(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        callback.onError(this, new Exception("MediaPlayer error " + what + " (" + extra + ")"));
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface fills the view and the video is scaled to it; nothing to adjust.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
