/*
 * Top-level Gson model whose "graphql" key leads to Graphql and then ShortcodeMedia, so callers
 * walk getGraphql().getShortcodeMedia().
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseModel implements Serializable {

    @SerializedName("graphql")
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }

}
