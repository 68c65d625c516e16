/*
 * Runs one search on a background thread and passes the page of results to onPostExecute, or null
 * when anything thrown stops it.
 */
package com.hd.video.download.videodownload.videodownloader.asynctask;

import android.os.AsyncTask;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;

/**
 * Searches the query given to execute off the main thread; the page of results reaches
 * onPostExecute, or null when the search failed.
 */
public class Searchtask extends AsyncTask<String, Void, ListExtractor.InfoItemsPage<InfoItem>> {
    @Override
    protected ListExtractor.InfoItemsPage<InfoItem> doInBackground(String... queries) {
        try {
            // Only the first query is used; calling execute with no arguments throws inside the
            // try and yields null.
            return ListExtractor.search(queries[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
