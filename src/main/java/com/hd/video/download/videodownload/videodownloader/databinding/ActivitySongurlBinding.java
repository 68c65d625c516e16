/*
 * Keeps only the root and the binding setup of its layout; with no view fields, callers reach any
 * view through the root.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_songurl.xml, whose views no code uses. */
public abstract class ActivitySongurlBinding extends ViewDataBinding {
    protected ActivitySongurlBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
