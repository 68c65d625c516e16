/*
 * Callback reporting a clicked tray item's position and its model to a listener.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.interfaces;

import com.hd.video.download.videodownload.videodownloader.allvideo.model.story.TrayModel;

public interface UserListInterface {
    void onTrayItemClick(int position, TrayModel trayModel);
}
