/*
 * Gson model holding the "edges" array as a list of Edge objects, or null if the key is missing
 * from the JSON.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EdgeSidecarToChildren implements Serializable {
    @SerializedName("edges")
    private List<Edge> edges;

    public List<Edge> getEdges() {
        return edges;
    }
}
