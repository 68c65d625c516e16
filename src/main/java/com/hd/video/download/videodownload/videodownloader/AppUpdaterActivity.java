/*
 * Shows a forced-update screen: the new version comes from the "newversion" intent extra, the
 * later button is hidden and the force-update note is shown. The update button opens the address
 * stored under "newappurl" in PrefManager with an ACTION_VIEW intent, which the system hands to
 * whatever app handles that address.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AppUpdaterActivity extends AppCompatActivity {

    private TextView dateView, versionView, whatsNewView, forceUpdateNoteView;
    private String dateText, newVersion, whatsNewText;
    private static PrefManager prefManager;
    private Button laterButton, updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_updater);
        prefManager = new PrefManager(this);
        newVersion = getIntent().getStringExtra("newversion");

        dateView = findViewById(R.id.date);
        versionView = findViewById(R.id.version);
        whatsNewView = findViewById(R.id.whatsnew);
        forceUpdateNoteView = findViewById(R.id.forceUpdateNote);
        laterButton = findViewById(R.id.laterButton);
        updateButton = findViewById(R.id.updateButton);

        dateView.setText(dateText);
        // The version is shown exactly as passed in the extra, after a fixed "v" prefix.
        versionView.setText("New Version: v" + newVersion);
        whatsNewView.setText(whatsNewText);
        // Hiding the later button and showing the note together make the update button the only
        // action on the screen.
        laterButton.setVisibility(View.GONE);
        forceUpdateNoteView.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read at click time, so a value saved to PrefManager after the
                // screen opened is still used.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefManager.getString("newappurl")));
                startActivity(intent);
            }
        });



    }
}
