/*
 * Dispatches lifecycle events to AppOpenManager by direct calls instead of reflection. Only
 * ON_START is forwarded, to onStart, and ON_ANY dispatches do nothing.
 */
package com.hd.video.download.videodownload.videodownloader;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for {@link AppOpenManager}.
 *
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager manager;

    AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With a logger, approveCall("onStart", 1) is asked before calling, so onStart runs only
        // once for an event that is delivered more than once; with no logger, it is called every
        // time.
        final boolean hasLastCalledMethod = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (!hasLastCalledMethod || logger.approveCall("onStart", 1)) {
                manager.onStart();
            }
            return;
        }
    }
}
