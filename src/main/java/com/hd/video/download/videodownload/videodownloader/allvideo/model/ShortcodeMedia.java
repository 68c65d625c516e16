package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of a post: its own media and, for a carousel, the "edge_sidecar_to_children" list
 * (null for a single item).
 */
public class ShortcodeMedia implements Serializable {
    @SerializedName("is_video")
    private boolean is_video;

    @SerializedName("video_url")
    private String video_url;

    @SerializedName("display_resources")
    private List<DisplayResource> display_resources;

    @SerializedName("edge_sidecar_to_children")
    private EdgeSidecarToChildren edge_sidecar_to_children;

    public boolean isVideo() {
        return is_video;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public List<DisplayResource> getDisplayResources() {
        return display_resources;
    }

    public EdgeSidecarToChildren getEdgeSidecarToChildren() {
        return edge_sidecar_to_children;
    }
}
