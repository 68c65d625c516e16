/*
 * Holds one downloaded song: a display title and the file path. Both are immutable once
 * constructed.
 */
package com.hd.video.download.videodownload.videodownloader.downloadedfiles;

/**
 * A downloaded song: its title (the file name without ".mp3") and its file path.
 */
public class ViewMusicModel {
    private final String title;
    private final String path;

    /**
     * ViewMusicFrag passes the name without its extension and the file's full path.
     */
    public ViewMusicModel(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
