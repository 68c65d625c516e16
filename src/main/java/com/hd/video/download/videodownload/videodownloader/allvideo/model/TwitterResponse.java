/*
 * Gson model reading the "videos" array into a list of TwitterResponseModel entries, returned by
 * getVideos, or null when the key is absent.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TwitterResponse  implements Serializable {

    @SerializedName("videos")
    private ArrayList<TwitterResponseModel> videos;

    public ArrayList<TwitterResponseModel> getVideos() {
        return videos;
    }
}
