/*
 * Configures the layout's EasyVideoPlayer to autoplay and loop, registers the activity as its
 * callback, and only then sets the source built from the intent extras.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import java.io.File;

/**
 * Plays one video full screen. The source comes from the "mode" and "uri" extras, and every
 * callback except onCompletion is left empty.
 */
public class VideoPlayerActivity extends AppCompatActivity implements EasyVideoCallback {

    private EasyVideoPlayer videoPlayer;


    @Override
    public void onCompletion(EasyVideoPlayer player) {
        // Pauses the player whenever the library reports that playback has reached the end.
        player.pause();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);

        videoPlayer=findViewById(R.id.player);
        videoPlayer.setAutoPlay(true);
        videoPlayer.setLoop(true);
        videoPlayer.setCallback(this);

        try {
            // getSupportActionBar() returns null when the theme supplies no action bar; the catch
            // absorbs that exception so the player still opens.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Bundle bundle = getIntent().getExtras();
        // Both extras fall back to empty strings, so a missing mode is simply not "offline" and
        // takes the Uri.parse branch.
        final String mode = bundle.getString("mode", "");
        String linkPlay = bundle.getString("uri", "");

        if (mode.equals("offline")) {
            videoPlayer.setSource(Uri.fromFile(new File(linkPlay)));

        } else {
            videoPlayer.setSource(Uri.parse(linkPlay));
        }



    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }
}
