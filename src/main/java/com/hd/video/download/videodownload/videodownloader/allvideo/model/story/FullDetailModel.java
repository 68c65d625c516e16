/*
 * Gson model mapping the "reel_feed" and "user_detail" keys of a response to ReelFeedModel and
 * UserDetailModel, with getReelFeed returning the former.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model.story;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FullDetailModel implements Serializable {

    @SerializedName("reel_feed")
    private ReelFeedModel reel_feed;

    @SerializedName("user_detail")
    private UserDetailModel user_detail;


    public ReelFeedModel getReelFeed() {
        return reel_feed;
    }

}
