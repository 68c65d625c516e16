/*
 * Keeps only the root and the binding setup of its layout; with no view fields, views are
 * reachable only through the root.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_tiktokweb.xml, whose views no code uses. */
public abstract class ActivityTiktokwebBinding extends ViewDataBinding {
    protected ActivityTiktokwebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
