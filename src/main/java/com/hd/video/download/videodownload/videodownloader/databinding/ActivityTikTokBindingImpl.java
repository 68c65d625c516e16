/*
 * Finds the five views by id in the inflated root and passes them to the parent constructor in its
 * parameter order.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.hd.video.download.videodownload.videodownloader.R;

/** Binds activity_tik_tok.xml by looking its views up in the inflated root. */
public class ActivityTikTokBindingImpl extends ActivityTikTokBinding {
    public ActivityTikTokBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are tracked; a missing id gives a null field, and a
        // view of the wrong class fails its cast when the binding is made.
        super(bindingComponent, root, 0,
                (ImageView) root.findViewById(R.id.backButton),
                (Button) root.findViewById(R.id.downloadWithWatermarkButton),
                (Button) root.findViewById(R.id.downloadWithoutWatermarkButton),
                (ImageView) root.findViewById(R.id.helpButton),
                (EditText) root.findViewById(R.id.urlInput));
    }
}
