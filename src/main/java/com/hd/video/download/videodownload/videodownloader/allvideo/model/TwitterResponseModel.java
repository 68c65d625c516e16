/*
 * Holds the two strings Gson reads from one media entry; the type string is what tells an image
 * from a video.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one "videos" entry of the tweet API: the media URL and its type ("image" or a
 * video type).
 */
public class TwitterResponseModel implements Serializable {
    @SerializedName("url")
    private String url;

    /**
     * Compared as a string, and null when the entry has no "type" key.
     */
    @SerializedName("type")
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
