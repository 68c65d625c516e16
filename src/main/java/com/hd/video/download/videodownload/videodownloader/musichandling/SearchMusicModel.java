/*
 * Holds one search result for the music list: its title, page URL and thumbnail URL.
 */
package com.hd.video.download.videodownload.videodownloader.musichandling;

public class SearchMusicModel {
    String url,thumbnailUrl,title;

    public SearchMusicModel(String title, String url, String artiste, String thumbnailUrl, String artistUrl, String ratio) {
        this.title = title;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        // Falls back to "video" so a title used in toasts and file names is never null.
        return title != null ? title : "video";
    }

}
