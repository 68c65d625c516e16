/*
 * Wraps the reply status and the video object. The status is kept as a string, so a success check
 * compares text, not numbers.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the content API reply: a "status" string ("200" on success) and the video under
 * "data".
 */
public class TiktokModel implements Serializable {
    @SerializedName("status")
    private String status;

    /**
     * Null when the reply has no "data" key, whatever the status says.
     */
    @SerializedName("data")
    private TiktokDataModel data;

    public String getStatus() {
        return status;
    }

    public TiktokDataModel getData() {
        return data;
    }
}
