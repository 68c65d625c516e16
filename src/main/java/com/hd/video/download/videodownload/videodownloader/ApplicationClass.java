/*
 * Application subclass whose onCreate starts the app-wide services in a fixed order: push
 * notifications, Firebase and the ad SDKs, then the app-open ad manager, the NewPipe extractor
 * with its downloader, the notification channel, and last a global RxJava error handler. The
 * constructor stores the instance in a static for getInstance. The Rx handler unwraps
 * undeliverable and composite errors and handles each cause in turn. It drops network errors,
 * sends programming errors to the thread's uncaught-exception handler, and logs everything else,
 * because isCrashOnUndeliverable returns false.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.hd.video.download.videodownload.videodownloader.downloadedfiles.DownloaderImpl;
import com.hd.video.download.videodownload.videodownloader.ytnewpipe.ExtractorHelper;
import com.onesignal.OneSignal;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.Collections;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.Localization;

public class ApplicationClass extends Application {
    private static ApplicationClass instance;

    public ApplicationClass() {
        // Set in the constructor, so getInstance works before onCreate runs and returns null only
        // before the Application object exists.
        instance = this;
    }

    private void setupRxErrorHandler() {
        {
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Log.e("BrowserApp", "RxJavaPlugins.ErrorHandler called with -> : throwable = [" + throwable.getClass().getName() + "]");

                    if (throwable instanceof UndeliverableException) {
                        // The real error sits inside the UndeliverableException, so it is
                        // unwrapped before being classified.
                        throwable = throwable.getCause();
                    }

                    java.util.List<Throwable> causes;
                    // A CompositeException carries several errors; each one is classified on its
                    // own, and any other throwable becomes a one-element list.
                    if (throwable instanceof CompositeException) {
                        causes = ((CompositeException) throwable).getExceptions();
                    } else {
                        causes = Collections.singletonList(throwable);
                    }

                    // The first matching cause decides the outcome, so order matters: for
                    // [IOException, NullPointerException] the network check hits first and the
                    // error is dropped silently.
                    for (Throwable error : causes) {
                        if (isNetworkError(error)) {
                            return;
                        }
                        if (isBugError(error)) {
                            reportUncaught(error);
                            return;
                        }
                    }
                    // Reached only when no cause matched either category.
                    if (isCrashOnUndeliverable()) {
                        reportUncaught(throwable);
                    } else {
                        Log.e("BrowserApp", "RxJavaPlugin: Undeliverable Exception received: ", throwable);
                    }

                }

                private void reportUncaught(Throwable error) {
                    // Hands the error to the current thread's uncaught-exception handler, the same
                    // path an uncaught throw would take.
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                }

                // Classifies by the I/O and interrupt types passed to
                // ExtractorHelper.hasCauseOfType; a match ends handling with no log.
                private boolean isNetworkError(Throwable error) {
                    return ExtractorHelper.hasCauseOfType(error, IOException.class, SocketException.class,
                            InterruptedException.class, InterruptedIOException.class);
                }

                // These are the types treated as programming errors, which go to reportUncaught.
                private boolean isBugError(Throwable error) {
                    return ExtractorHelper.hasCauseOfType(error, NullPointerException.class, IllegalArgumentException.class,
                            OnErrorNotImplementedException.class, MissingBackpressureException.class,
                            IllegalStateException.class);
                }
            });
        }
    }


    public static Context getInstance() {
        return instance;
    }

    /**
     * The downloader that NewPipe uses for its network requests, made by
     * DownloaderImpl.init(null).
     */
    protected Downloader createDownloader() {
        return DownloaderImpl.init(null);
    }

    public void createNotificationChannel() {
        // Notification channels exist only on API 26 and up, so older versions skip this step.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {

            return;
        }

        final String channelId = getString(R.string.notification_channel_id);
        final String channelName = getString(R.string.notification_channel_name);
        final String description = getString(R.string.notification_channel_description);
        final NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(description);

        final NotificationManager notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.Builder oneSignal = OneSignal.startInit(this);
        oneSignal.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignal.unsubscribeWhenNotificationsDisabled(true);
        oneSignal.init();

        FirebaseApp.initializeApp(this);

        AudienceNetworkInitializeHelper.initialize(this);
        // The completion listener is empty, so nothing here waits for the ad SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The reference is not kept; the activity-callback and process-observer registrations done
        // in the constructor keep the manager reachable.
        new AppOpenManager(this);


        NewPipe.init(createDownloader());
        try {
            // The second init adds the "en"/"usa" localization; if it throws, the trace is printed
            // and the setup from the first init stays in effect.
            NewPipe.init(createDownloader(), new Localization("en", "usa"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        createNotificationChannel();
        // Installed last, so Rx errors raised during the earlier steps are not routed through this
        // handler.
        setupRxErrorHandler();

    }



    /**
     * Subclasses can return true to send unclassified undeliverable errors to the uncaught handler
     * instead of only logging them.
     */
    protected boolean isCrashOnUndeliverable() {
        return false;
    }
}
