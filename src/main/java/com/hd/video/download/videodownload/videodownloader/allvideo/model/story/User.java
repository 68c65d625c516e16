/*
 * Holds the id, the name and the picture URL that Gson reads for one user.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model.story;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of an Instagram user. The numeric id comes as "pk" (some replies name it "id").
 */
public class User implements Serializable {

    /**
     * Gson fills this field from either "pk" or "id"; if both appear, the value read last wins.
     * With neither key present the id stays 0.
     */
    @SerializedName(value = "pk", alternate = {"id"})
    private long id;

    @SerializedName("username")
    private String username;

    @SerializedName("profile_pic_url")
    private String profile_pic_url;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePicUrl() {
        return profile_pic_url;
    }
}
