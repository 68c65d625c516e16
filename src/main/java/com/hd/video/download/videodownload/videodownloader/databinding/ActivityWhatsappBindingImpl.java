/*
 * Resolves the back icon, tab strip and paged view by id in the inflated root. It passes them to
 * ActivityWhatsappBinding in its constructor's parameter order, so that order must match the
 * abstract constructor's.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hd.video.download.videodownload.videodownloader.R;

/** Binds activity_whatsapp.xml by looking its views up in the inflated root. */
public class ActivityWhatsappBindingImpl extends ActivityWhatsappBinding {
    /**
     * A missing id becomes a null field and a view of the wrong type throws ClassCastException. A
     * count of zero means no observable fields are tracked.
     */
    public ActivityWhatsappBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (ImageView) root.findViewById(R.id.imBack),
                (TabLayout) root.findViewById(R.id.tabLayout),
                (ViewPager) root.findViewById(R.id.viewPager));
    }
}
