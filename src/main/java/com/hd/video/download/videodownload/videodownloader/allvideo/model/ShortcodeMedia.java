/*
 * Extends Node so that one Gson parse gives both the post's own media fields and, for a carousel,
 * its list of children.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a post: its own media, read as a Node, and, for a carousel, the
 * "edge_sidecar_to_children" list (null for a single item).
 */
public class ShortcodeMedia extends Node {
    @SerializedName("edge_sidecar_to_children")
    private EdgeSidecarToChildren edge_sidecar_to_children;

    /**
     * Null for a single item, so testing it tells a carousel from a single post.
     */
    public EdgeSidecarToChildren getEdgeSidecarToChildren() {
        return edge_sidecar_to_children;
    }
}
