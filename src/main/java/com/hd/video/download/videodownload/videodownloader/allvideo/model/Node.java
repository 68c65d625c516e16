/*
 * Carries the fields Gson fills from a post or a carousel child: a video flag, a video URL and a
 * list of image sizes.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one post or carousel child: whether it is a video, its video URL and its image
 * sizes.
 */
public class Node implements Serializable {
    /**
     * A missing "is_video" key leaves the flag false, so such an entry reads as an image.
     */
    @SerializedName("is_video")
    private boolean is_video;

    @SerializedName("video_url")
    private String video_url;

    /**
     * Null when the key is absent, so a reader must check it before indexing into it.
     */
    @SerializedName("display_resources")
    private List<DisplayResource> display_resources;

    public boolean isVideo() {
        return is_video;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public List<DisplayResource> getDisplayResources() {
        return display_resources;
    }
}
