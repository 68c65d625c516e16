/*
 * Holds the URL and the pixel size that Gson reads for one image or video version.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model.story;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one media version: its URL and pixel size.
 */
public class CandidatesModel implements Serializable {

    @SerializedName("url")
    private String url;

    /**
     * Width and height default to 0 when their keys are missing, so a size comparison ranks such
     * an entry lowest.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
