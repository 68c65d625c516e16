/*
 * Runs off the main thread for one resource a page loaded. It asks for the resource's
 * Content-Type, and if the value starts with "audio/" it posts to the UI thread. There the first
 * thread to arrive publishes a single result into the shared MusicSearchFrag.instance and sets its
 * searchStopped flag. Later threads find the flag and do nothing.
 */
package com.hd.video.download.videodownload.videodownloader.musichandling;

import android.app.Activity;
import android.view.View;

import java.io.IOException;
import java.net.URL;

/**
 * Checks one resource a page in MusicSearchFrag's WebView loaded. When the resource is served as
 * audio, the first such find becomes a search result named after the page (played and downloaded
 * as a direct link), and the search stops.
 */
public class MusicDataSearch extends Thread {
    private final Activity activity;
    private final String resourceUrl;
    private final String pageUrl;
    private final String pageTitle;

    public MusicDataSearch(Activity activity, String resourceUrl, String pageUrl, String pageTitle) {
        this.activity = activity;
        this.resourceUrl = resourceUrl;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
    }

    @Override
    public void run() {
        String type;
        try {
            // Opening the connection and asking for its type makes a network request. Any
            // IOException abandons this resource without affecting the search.
            type = new URL(resourceUrl).openConnection().getContentType();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // "audio/mpeg" passes. "text/html", "video/mp4" and a missing header all stop here.
        if (type == null || !type.startsWith("audio/")) {
            return;
        }
        // Switches to the main thread before touching the fragment's fields and views.
        activity.runOnUiThread(() -> {
            MusicSearchFrag fragment = MusicSearchFrag.instance;
            // Several threads may find audio, but their UI runnables run one after another.
            // Because of this check, only the first one adds a result.
            if (fragment.searchStopped) {
                return;
            }
            // Set before the result is added, so any runnable queued behind this one returns at
            // once.
            fragment.searchStopped = true;
            fragment.title = pageTitle;
            // The page title fills both the title and the third argument, and the audio URL is the
            // direct link. The page URL comes fifth, with null and an empty string for the rest.
            fragment.searchResults.add(new SearchMusicModel(pageTitle, resourceUrl, pageTitle, null, pageUrl, ""));
            fragment.adapter.notifyDataSetChanged();
            // Swaps the spinner for the list now that there is something to show.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        });
    }
}
