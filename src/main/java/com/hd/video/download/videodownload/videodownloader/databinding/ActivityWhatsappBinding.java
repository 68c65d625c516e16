/*
 * Holds three views of a tabbed screen: a back icon, a tab strip and a paged view. They are final
 * fields, set once by a subclass that does the id lookups. The ViewDataBinding base keeps the root
 * and the binding component.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** Binding of the views of activity_whatsapp.xml that WhatsappActivity uses. */
public abstract class ActivityWhatsappBinding extends ViewDataBinding {
    /**
     * The field is final, so a binding's views cannot be replaced after construction. It holds
     * whatever the subclass passes in, which is null when the layout has no such id.
     */
    public final ImageView imBack;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Receives views that are already resolved. It only stores them, after the ViewDataBinding
     * constructor has taken the component, the root and the local field count.
     */
    protected ActivityWhatsappBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imBack,
            TabLayout tabLayout,
            ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imBack = imBack;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
