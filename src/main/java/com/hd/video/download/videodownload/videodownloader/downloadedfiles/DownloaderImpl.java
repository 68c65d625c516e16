/*
 * Fetches a URL for the NewPipe extractor and returns the response as a string. Each call opens a
 * new HttpURLConnection. It optionally sets a fixed User-Agent, then hands the connection to
 * JSONParser.send, which does the request and reading.
 */
package com.hd.video.download.videodownload.videodownloader.downloadedfiles;

import com.hd.video.download.videodownload.videodownloader.JSONParser;

import org.schabi.newpipe.extractor.downloader.Downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Downloader NewPipe fetches pages with: plain GET requests over HttpURLConnection, the body
 * read as UTF-8 text.
 */
public class DownloaderImpl extends Downloader {
    private final String userAgent;

    /**
     * Private, so instances come only from init. The agent is fixed for the downloader's lifetime.
     */
    private DownloaderImpl(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Makes a Downloader sending userAgent; null keeps HttpURLConnection's own User-Agent.
     */
    public static DownloaderImpl init(String userAgent) {
        return new DownloaderImpl(userAgent);
    }

    @Override
    public String get(String url) throws IOException {
        // A new connection per call, with nothing shared between requests. A malformed URL throws
        // MalformedURLException, which is an IOException, and so reaches the caller.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The header is set only when an agent was given. Otherwise the connection's default
        // header stays.
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        // Passes a null second argument to JSONParser.send. Any IOException from the request
        // reaches the extractor unchanged.
        return JSONParser.send(connection, null);
    }
}
