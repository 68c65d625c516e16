package com.hd.video.download.videodownload.videodownloader.downloadedfiles;

import org.schabi.newpipe.extractor.downloader.Downloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Downloader NewPipe fetches pages with: plain GET requests over HttpURLConnection, the body
 * read as UTF-8 text.
 */
public class DownloaderImpl extends Downloader {
    private final String userAgent;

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
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
