/*
 * Holds the owner of one tray entry as a User read by Gson; Gson skips the entry's other keys.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model.story;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one reels tray entry; only its owner is read.
 */
public class TrayModel implements Serializable {

    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
