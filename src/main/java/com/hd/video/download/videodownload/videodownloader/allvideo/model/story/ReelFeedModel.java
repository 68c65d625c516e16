/*
 * Holds the story items that Gson reads for one user's reel.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model.story;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of a user's reel: the story items under "items".
 */
public class ReelFeedModel implements Serializable {

    /**
     * Null when the reply has no "items" key; an empty list instead means the reel has no stories.
     */
    @SerializedName("items")
    private ArrayList<ItemModel> items;

    public ArrayList<ItemModel> getItems() {
        return items;
    }
}
