/*
 * Holds the login screen's single web view in a final field set by the constructor, so the screen
 * can load pages into it without an id lookup.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_login: the WebView showing the Instagram login page.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final WebView webView;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
