/*
 * Gson model for the "graphql" level, exposing the nested "shortcode_media" object through
 * getShortcodeMedia.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Graphql implements Serializable {
    @SerializedName("shortcode_media")
    private ShortcodeMedia shortcode_media;

    public ShortcodeMedia getShortcodeMedia() {
        return shortcode_media;
    }
}
