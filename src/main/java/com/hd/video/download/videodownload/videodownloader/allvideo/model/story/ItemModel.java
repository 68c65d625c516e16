/*
 * Holds what Gson reads for one story item: its media type, its image versions and, for a video,
 * its video versions.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model.story;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one story item. "media_type" is 1 for an image and 2 for a video; a video also
 * has "video_versions", best first.
 */
public class ItemModel implements Serializable {

    /**
     * Stays 0 when the key is missing, which matches neither the image value 1 nor the video value
     * 2.
     */
    @SerializedName("media_type")
    private int media_type;

    @SerializedName("image_versions2")
    private ImageVersionModel image_versions2;

    /**
     * Null for an image item; when present, index 0 is the best version.
     */
    @SerializedName("video_versions")
    private ArrayList<CandidatesModel> video_versions;

    public int getMediaType() {
        return media_type;
    }

    public ImageVersionModel getImageVersions2() {
        return image_versions2;
    }

    public ArrayList<CandidatesModel> getVideoVersions() {
        return video_versions;
    }
}
