/*
 * Finds the web view by id in the root and passes it up; if the id is missing, webView is null and
 * later calls on it throw.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;

import com.hd.video.download.videodownload.videodownloader.R;

/**
 * Binds activity_login's views by id.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (WebView) root.findViewById(R.id.webView));
    }
}
