/*
 * Holds the tray list that Gson reads, with one TrayModel per user who has stories.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model.story;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the reels tray: one entry per user who has stories.
 */
public class StoryModel implements Serializable {

    @SerializedName("tray")
    private ArrayList<TrayModel> tray;

    /**
     * The getter is named getTrays while the key stays "tray"; it returns null when that key is
     * missing.
     */
    public ArrayList<TrayModel> getTrays() {
        return tray;
    }
}
