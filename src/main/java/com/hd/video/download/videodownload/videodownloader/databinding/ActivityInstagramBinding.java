/*
 * Gives typed access to twelve views of the screen: buttons, a text input, a switch, a progress
 * bar, two lists and some labels. The constructor stores each view once in a final field. The
 * screen then reads and changes the views through this object rather than by id lookups.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of the views of activity_instagram.xml that InstagramActivity uses. */
public abstract class ActivityInstagramBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView infoButton;
    public final ProgressBar loadingBar;
    public final Button loginButton;
    public final LinearLayout loginInstagramLayout;
    /**
     * This is the AppCompat SwitchCompat, not the platform Switch, so the layout must declare that
     * same class for the subclass's cast to work.
     */
    public final SwitchCompat loginSwitch;
    public final TextView loginTitle;
    public final Button pasteButton;
    /**
     * Each RecyclerView needs its own layout manager and adapter before it shows anything.
     */
    public final RecyclerView storiesList;
    public final EditText textInput;
    public final RecyclerView userList;
    public final TextView viewStoriesText;

    /**
     * Several parameters share a type: two RecyclerViews, two TextViews, two ImageViews and two
     * Buttons. Swapping one of those pairs compiles but binds the wrong view.
     */
    protected ActivityInstagramBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton,
            ImageView infoButton,
            ProgressBar loadingBar,
            Button loginButton,
            LinearLayout loginInstagramLayout,
            SwitchCompat loginSwitch,
            TextView loginTitle,
            Button pasteButton,
            RecyclerView storiesList,
            EditText textInput,
            RecyclerView userList,
            TextView viewStoriesText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.infoButton = infoButton;
        this.loadingBar = loadingBar;
        this.loginButton = loginButton;
        this.loginInstagramLayout = loginInstagramLayout;
        this.loginSwitch = loginSwitch;
        this.loginTitle = loginTitle;
        this.pasteButton = pasteButton;
        this.storiesList = storiesList;
        this.textInput = textInput;
        this.userList = userList;
        this.viewStoriesText = viewStoriesText;
    }
}
