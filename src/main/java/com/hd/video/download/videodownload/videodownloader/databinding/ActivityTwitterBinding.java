/*
 * Declares the five views the screen uses as final fields, which the constructor sets once from
 * views a subclass found. Callers then work with typed views instead of id lookups.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/** Binding of the views of activity_twitter.xml that TwitterActivity uses. */
public abstract class ActivityTwitterBinding extends ViewDataBinding {
    public final Button downloadButton;
    public final EditText etText;
    public final ImageView imBack;
    public final ImageView imInfo;
    public final Button pasteButton;

    /**
     * imBack and imInfo are both ImageViews, and downloadButton and pasteButton are both Buttons,
     * so swapping either pair compiles but binds the wrong view.
     */
    protected ActivityTwitterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button downloadButton,
            EditText etText,
            ImageView imBack,
            ImageView imInfo,
            Button pasteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadButton = downloadButton;
        this.etText = etText;
        this.imBack = imBack;
        this.imInfo = imInfo;
        this.pasteButton = pasteButton;
    }
}
