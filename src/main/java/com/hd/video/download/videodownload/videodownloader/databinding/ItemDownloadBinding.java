/*
 * Keeps the three views of one download row as final fields: preview image, play icon and download
 * button. They are set once by the subclass constructor after ViewDataBinding records the root.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_download: a story preview, its play icon and its download button.
 */
public abstract class ItemDownloadBinding extends ViewDataBinding {
    public final ImageView storyImage;
    public final ImageView playIcon;
    public final Button downloadButton;

    /**
     * Stores the views exactly as given, in the order image, icon, button. A null argument stays
     * null in its field.
     */
    protected ItemDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView storyImage, ImageView playIcon, Button downloadButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.storyImage = storyImage;
        this.playIcon = playIcon;
        this.downloadButton = downloadButton;
    }
}
