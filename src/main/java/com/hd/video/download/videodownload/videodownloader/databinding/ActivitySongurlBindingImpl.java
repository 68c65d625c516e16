/*
 * Hands the root to the parent with zero tracked fields and looks up no view by id.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds activity_songurl.xml (its root only). */
public class ActivitySongurlBindingImpl extends ActivitySongurlBinding {
    public ActivitySongurlBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
