/*
 * Passes the root to the parent with zero tracked fields, and looks up no views by id.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds activity_tiktokweb.xml (its root only). */
public class ActivityTiktokwebBindingImpl extends ActivityTiktokwebBinding {
    public ActivityTiktokwebBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
