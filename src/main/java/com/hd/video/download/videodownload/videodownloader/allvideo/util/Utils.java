/*
 * Static helpers shared across the app: fixed download folder names and directories, a single
 * progress dialog, store and share intents, a string emptiness check, and queuing downloads
 * through the system DownloadManager. createDownloadDirs makes the directory fields exist on
 * storage, and downloadFile places each file in the public Downloads directory under the given
 * folder string. showProgressDialog and hideProgressDialog share the static dialog field, so at
 * most one dialog is held at a time. The static context is set only by the constructor, which must
 * run before isNetworkConnected is called.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.hd.video.download.videodownload.videodownloader.R;

import java.io.File;

public class Utils {
    /**
     * Single progress dialog shared by showProgressDialog and hideProgressDialog; null until the
     * first show.
     */
    public static Dialog dialog;
    /**
     * Each value has leading and trailing slashes, so it can sit directly between a base directory
     * and a file name, as downloadFile concatenates folder + filename.
     */
    public static String downloadFolderName = "/videodownload/";
    public static String tiktokFolderName = "/videodownload/";
    public static String instagramFolderName = "/videodownload/";
    public static String facebookFolderName = "/videodownload/";
    public static String twitterFolderName = "/videodownload/";
    public static String whatsappFolderName = "/videodownload/";
    /**
     * Every directory field resolves to the same Download/videodownload path on external storage,
     * computed once when the class loads.
     */
    public static File videoDownloadDir = new File(Environment.getExternalStorageDirectory() + "/Download/videodownload");
    public static File instagramDir = new File(Environment.getExternalStorageDirectory() + "/Download/videodownload");
    public static File facebookDir = new File(Environment.getExternalStorageDirectory() + "/Download/videodownload");
    public static File twitterDir = new File(Environment.getExternalStorageDirectory() + "/Download/videodownload");
    public static File tiktokDir = new File(Environment.getExternalStorageDirectory() + "/Download/videodownload");
    public static File storyDir = new File(Environment.getExternalStorageDirectory() + "/Download/videodownload");
    public static File whatsappDir = new File(Environment.getExternalStorageDirectory() + "/Download/videodownload");
    public static File reelsDir = new File(Environment.getExternalStorageDirectory() + "/Download/videodownload");
    public static File statusDir = new File(Environment.getExternalStorageDirectory() + "/Download/videodownload");
    public static String contentApiUrl = "http://content.example/ccprojects/tiktok/api/getContent/";
    /**
     * Set by the constructor and read only by isNetworkConnected; being static, the most recently
     * constructed Utils decides which context is used.
     */
    private static Context context;

    /**
     * Only records the context for isNetworkConnected; each static helper here takes its own
     * context argument instead.
     */
    public Utils(Context context) {
        Utils.context = context;
    }

    public static void openInPlayStore(Context mContext) {
        final String appPackageName = mContext.getPackageName();
        try {
            mContext
                    .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }

    /**
     * Builds a plain-text send intent with the app name as subject and the share message followed
     * by a web store address for this package, shown through a chooser.
     */
    public static void shareApp(Context mContext) {
        String extrainfo = "\nhttps://play.google.com/store/apps/details?id="+ mContext.getPackageName();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_app_message) + extrainfo);
        shareIntent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Creates each directory with mkdirs only when it is missing; since all fields share one path,
     * the first call creates it and the later checks find it already present.
     */
    public static void createDownloadDirs() {
        if (!videoDownloadDir.exists()) {
            videoDownloadDir.mkdirs();
        }

        if (!instagramDir.exists()) {
            instagramDir.mkdirs();
        }

        if (!facebookDir.exists()) {
            facebookDir.mkdirs();
        }
        if (!twitterDir.exists()) {
            twitterDir.mkdirs();
        }
        if (!tiktokDir.exists()) {
            tiktokDir.mkdirs();
        }
        if (!storyDir.exists()) {
            storyDir.mkdirs();
        }
        if (!storyDir.exists()) {
            storyDir.mkdirs();
        }
        if (!whatsappDir.exists()) {
            whatsappDir.mkdirs();
        }
        if (!reelsDir.exists()) {
            reelsDir.mkdirs();
        }
        if (!statusDir.exists()) {
            statusDir.mkdirs();
        }
    }

    /**
     * Dismisses the shared dialog only if it exists and is showing; the field keeps its reference
     * afterwards.
     */
    public static void hideProgressDialog(Activity activity) {
        System.out.println("Hide");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * True for null, empty, or the text "null" or "0" in any case; for example "NULL" gives true,
     * while " " and "00" give false.
     */
    public static boolean isEmptyOrNull(String string) {
        return string == null || string.length() == 0 || string.equalsIgnoreCase("null") || string.equalsIgnoreCase("0");
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centers the short toast instead of using the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Replaces any earlier dialog so only one is held; the new dialog cannot be cancelled by the
     * user, so hideProgressDialog must be called to close it.
     */
    public static void showProgressDialog(Activity activity) {
        System.out.println("Show");
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // Showing a window for a finishing activity can fail, so the show is skipped then and the
        // dialog stays stored but unshown.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Announces the start with a toast, then queues the url with the system DownloadManager over
     * mobile or Wi-Fi, saving to folder + filename inside the public Downloads directory; for
     * example folder "/videodownload/" and filename "a.mp4" give Download/videodownload/a.mp4. The
     * transfer runs in the background, and its notification stays visible after it completes.
     */
    public static void downloadFile(String url, String folder, Context context, String filename
    ) {
        showToast(context, context.getResources().getString(R.string.download_started));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Concatenating with an empty string turns a null filename into the text "null" rather
        // than passing null.
        request.setTitle("" + filename);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folder + filename);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The media scan is requested right after queuing; errors from it are caught and printed
        // so they never reach the caller, unlike errors from enqueue above.
        try {
            // From KITKAT on, MediaScannerConnection scans the exact file path; earlier versions
            // send a media-mounted broadcast for that file instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(context, new String[]{new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + folder + filename).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + folder + filename))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether an active network exists and is connected; a Utils must have been
     * constructed first, since the static context is otherwise null and the call throws
     * NullPointerException.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
