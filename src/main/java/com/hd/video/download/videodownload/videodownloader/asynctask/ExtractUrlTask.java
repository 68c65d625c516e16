/*
 * Looks up the audio stream for one watch page URL on a background thread. It passes the result to
 * onPostExecute, or null on any failure.
 */
package com.hd.video.download.videodownload.videodownloader.asynctask;

import android.os.AsyncTask;

import org.schabi.newpipe.extractor.stream.AudioStream;

/**
 * Resolves the watch page URL given to execute to its audio stream off the main thread; the
 * stream reaches onPostExecute, or null when extraction failed.
 */
public class ExtractUrlTask extends AsyncTask<String, Void, AudioStream> {
    @Override
    protected AudioStream doInBackground(String... urls) {
        try {
            // Only the first URL is read; calling execute with none throws inside the try and also
            // yields null.
            return AudioStream.fromWatchPage(urls[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
