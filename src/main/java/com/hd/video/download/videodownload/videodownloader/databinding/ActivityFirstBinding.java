/*
 * Gives typed access to nine buttons of the layout, kept as final fields that the constructor sets
 * once from the views a subclass found. Callers reach each button through this object instead of
 * looking it up by id.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/** Binding of the buttons of activity_first.xml that TikTokFirstActivity uses. */
public abstract class ActivityFirstBinding extends ViewDataBinding {
    /**
     * Final fields, so a binding keeps the same buttons for its whole life.
     */
    public final Button instagramButton;
    public final Button facebookButton;
    public final Button twitterButton;
    public final Button tiktokButton;
    public final Button sharechatButton;
    public final Button roposoButton;
    public final Button whatsappButton;
    public final Button songsButton;
    public final Button downloadsButton;

    /**
     * All nine parameters are Buttons, so the compiler cannot catch two swapped arguments; this
     * order must match the order of the lookups in the subclass.
     */
    protected ActivityFirstBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button instagramButton,
            Button facebookButton,
            Button twitterButton,
            Button tiktokButton,
            Button sharechatButton,
            Button roposoButton,
            Button whatsappButton,
            Button songsButton,
            Button downloadsButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.instagramButton = instagramButton;
        this.facebookButton = facebookButton;
        this.twitterButton = twitterButton;
        this.tiktokButton = tiktokButton;
        this.sharechatButton = sharechatButton;
        this.roposoButton = roposoButton;
        this.whatsappButton = whatsappButton;
        this.songsButton = songsButton;
        this.downloadsButton = downloadsButton;
    }
}
