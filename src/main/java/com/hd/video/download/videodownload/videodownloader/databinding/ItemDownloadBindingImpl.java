/*
 * Resolves a download row's preview, play icon and button by id in its inflated root. It passes
 * them to ItemDownloadBinding in the abstract constructor's order.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.hd.video.download.videodownload.videodownloader.R;

/**
 * Binds item_download's views by id.
 */
public class ItemDownloadBindingImpl extends ItemDownloadBinding {
    /**
     * One call per inflated row, so every list row gets its own binding. A missing id gives a null
     * field.
     */
    public ItemDownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.storyImage),
                (ImageView) root.findViewById(R.id.playIcon), (Button) root.findViewById(R.id.downloadButton));
    }
}
