/*
 * Holds one image URL that Gson reads from the "src" key; the field stays null when the key is
 * missing.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one "display_resources" entry; the list runs from the smallest to the largest
 * image.
 */
public class DisplayResource implements Serializable {
    @SerializedName("src")
    private String src;

    public String getSrc() {
        return src;
    }
}
