/*
 * Declares the five views of the screen as final fields, which the constructor sets once, among
 * them two separate download buttons. A subclass looks the views up, and callers then use them
 * through these typed fields.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/** Binding of the views of activity_tik_tok.xml that TikTokActivity uses. */
public abstract class ActivityTikTokBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final Button downloadWithWatermarkButton;
    public final Button downloadWithoutWatermarkButton;
    public final ImageView helpButton;
    public final EditText urlInput;

    /**
     * downloadWithWatermarkButton and downloadWithoutWatermarkButton are both Buttons, one after
     * the other, so swapping them compiles and ties each click to the other button's action.
     */
    protected ActivityTikTokBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton,
            Button downloadWithWatermarkButton,
            Button downloadWithoutWatermarkButton,
            ImageView helpButton,
            EditText urlInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.downloadWithWatermarkButton = downloadWithWatermarkButton;
        this.downloadWithoutWatermarkButton = downloadWithoutWatermarkButton;
        this.helpButton = helpButton;
        this.urlInput = urlInput;
    }
}
