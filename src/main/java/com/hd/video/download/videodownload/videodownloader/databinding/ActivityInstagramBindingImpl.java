/*
 * Finds the twelve views by id in the inflated root and passes them to the parent constructor,
 * each cast to the type its field declares.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.video.download.videodownload.videodownloader.R;

/** Binds activity_instagram.xml by looking its views up in the inflated root. */
public class ActivityInstagramBindingImpl extends ActivityInstagramBinding {
    public ActivityInstagramBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The arguments must follow the parent's parameter list exactly. storiesList and userList
        // are both RecyclerViews, so putting one id in the other's place compiles and shows data
        // in the wrong list. A missing id gives a null field, and a view of another class fails
        // the cast when the binding is made.
        super(bindingComponent, root, 0,
                (ImageView) root.findViewById(R.id.backButton),
                (ImageView) root.findViewById(R.id.infoButton),
                (ProgressBar) root.findViewById(R.id.loadingBar),
                (Button) root.findViewById(R.id.loginButton),
                (LinearLayout) root.findViewById(R.id.loginInstagramLayout),
                (SwitchCompat) root.findViewById(R.id.loginSwitch),
                (TextView) root.findViewById(R.id.loginTitle),
                (Button) root.findViewById(R.id.pasteButton),
                (RecyclerView) root.findViewById(R.id.storiesList),
                (EditText) root.findViewById(R.id.textInput),
                (RecyclerView) root.findViewById(R.id.userList),
                (TextView) root.findViewById(R.id.viewStoriesText));
    }
}
