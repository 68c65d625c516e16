/*
 * Holds three strings that Gson reads from the video object; a key missing from the reply leaves
 * its field null.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a TikTok video: its id, the watermarked URL and the URL without watermark.
 */
public class TiktokDataModel implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("videoUrl")
    private String videoUrl;

    /**
     * Read independently of videoUrl, so either one can be null while the other is set.
     */
    @SerializedName("noWatermarkUrl")
    private String noWatermarkUrl;

    public String getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getNoWatermarkUrl() {
        return noWatermarkUrl;
    }
}
