/*
 * Declares the five views the screen works with as final fields, which the constructor sets once
 * from the views a subclass looked up. Callers get typed access to the views, while the subclass
 * decides how they are found.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/** Binding of the views of activity_facebook.xml that FacebookActivity uses. */
public abstract class ActivityFacebookBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final Button downloadButton;
    public final ImageView helpButton;
    public final Button pasteButton;
    public final EditText urlInput;

    /**
     * The view arguments arrive in the order the fields are assigned; swapping two of the same
     * type would still compile and bind the wrong view.
     */
    protected ActivityFacebookBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton,
            Button downloadButton,
            ImageView helpButton,
            Button pasteButton,
            EditText urlInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.downloadButton = downloadButton;
        this.helpButton = helpButton;
        this.pasteButton = pasteButton;
        this.urlInput = urlInput;
    }
}
