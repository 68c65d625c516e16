/*
 * Passes the root straight to the parent with zero tracked fields, and looks up no views by id.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds activity_likee.xml (its root only). */
public class ActivityLikeeBindingImpl extends ActivityLikeeBinding {
    public ActivityLikeeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
