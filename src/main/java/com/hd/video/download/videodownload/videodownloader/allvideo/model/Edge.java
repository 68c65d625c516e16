/*
 * Gson model wrapping the single object found under a JSON "node" key, with a getter only.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Edge implements Serializable {
    @SerializedName("node")
    private Node node;

    public Node getNode() {
        return node;
    }
}
