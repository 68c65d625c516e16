/*
 * Builds a two-column grid of the status files found in one folder of external storage, and picks
 * the files by their extension. onCreateView reads the folder once and passes each lower-cased
 * name through isOfKind. It wraps each match in a WhatsappStatusModel and hands the list to
 * WhatsappStatusAdapter. Subclasses change only isOfKind to show another kind of file. The folder
 * is read again each time the view is created, so files added later appear only after the view is
 * rebuilt.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.allvideo.adapter.WhatsappStatusAdapter;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.WhatsappStatusModel;
import com.hd.video.download.videodownload.videodownloader.databinding.FragmentWhatsappImageBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Images tab of WhatsappActivity: lists the .jpg and .png files of the WhatsApp statuses folder.
 * WhatsappVideoFragment reuses it for videos by overriding isOfKind.
 */
public class WhatsappImageFragment extends Fragment {

    /**
     * Folder, under external storage, where WhatsApp keeps the statuses it has shown.
     */
    private static final String STATUS_FOLDER = "/WhatsApp/Media/.Statuses";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentWhatsappImageBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_whatsapp_image, container, false);
        List<WhatsappStatusModel> statuses = new ArrayList<>();
        // listFiles gives null for a missing folder, which leaves the list empty.
        File[] files = new File(Environment.getExternalStorageDirectory() + STATUS_FOLDER).listFiles();
        if (files != null) {
            for (File file : files) {
                // The name is lower-cased before the test, so "A.JPG" matches just as "a.jpg"
                // does, and isOfKind only has to check lower-case suffixes.
                if (isOfKind(file.getName().toLowerCase())) {
                    // The file name is passed as both the third and the fourth argument, and the
                    // path and Uri come from the same File.
                    statuses.add(new WhatsappStatusModel(file.getAbsolutePath(), Uri.fromFile(file), file.getName(), file.getName()));
                }
            }
        }
        // Two items per row, so five matches give three rows, with a single item in the last row.
        binding.statusList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.statusList.setAdapter(new WhatsappStatusAdapter(getActivity(), statuses));
        return binding.getRoot();
    }

    /**
     * Whether a status file, given by its lower-case name, belongs on this tab.
     */
    protected boolean isOfKind(String fileName) {
        // A plain suffix test, so "photo.jpeg" or "clip.webp" fails and is left off the list.
        return fileName.endsWith(".jpg") || fileName.endsWith(".png");
    }
}
