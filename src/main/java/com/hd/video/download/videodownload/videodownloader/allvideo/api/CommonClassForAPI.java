/*
 * Single shared client for the Instagram API and two download services. Each public method wraps a
 * blocking HTTP call in a Callable and passes it to request. request runs the call on RxJava's io
 * scheduler, parses the body into the requested type with Gson and delivers the result to the
 * caller's observer on the main thread. Instagram calls are GETs carrying the login cookie and the
 * app user agent; the other two are form POSTs through JSONParser.send.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hd.video.download.videodownload.videodownloader.JSONParser;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.TwitterResponse;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.TiktokModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.story.FullDetailModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.story.StoryModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared client of the download APIs: each call runs its HTTP request on an io thread, parses the
 * JSON reply with Gson and hands the result (or the error) to the observer on the main thread.
 */
public class CommonClassForAPI {
    public static final String INSTAGRAM_WEB = "https://www.instagram.com";
    public static final String INSTAGRAM_API = "https://i.instagram.com/api/v1";
    public static final String INSTAGRAM_LOGIN_URL = INSTAGRAM_WEB + "/accounts/login/";
    public static final String REELS_TRAY_URL = INSTAGRAM_API + "/feed/reels_tray/";
    /**
     * getUserStories fills %s with the user id through String.format.
     */
    public static final String FULL_DETAIL_URL = INSTAGRAM_API + "/users/%s/full_detail_info/";
    // Instagram's API answers only clients that present themselves as its app.
    public static final String INSTAGRAM_USER_AGENT = "Instagram 123.0.0.21.115 Android (28/9; 420dpi; 1080x2131; samsung; SM-G960F; starlte; samsungexynos9810; en_US; 188791674)";

    /**
     * Created on the first getInstance call and kept for the life of the process; there is no
     * locking around that first creation.
     */
    private static CommonClassForAPI instance;
    /**
     * One Gson instance is shared by every request; Gson is thread-safe, so io threads can parse
     * in parallel.
     */
    private final Gson gson = new Gson();

    /**
     * The activity is not kept: results go to the observer each call is given.
     */
    public static CommonClassForAPI getInstance(Activity activity) {
        if (instance == null) {
            instance = new CommonClassForAPI();
        }
        return instance;
    }

    /** Fetches a post's JSON; cookie is the "ds_user_id=…; sessionid=…" header of the login. */
    public void getPostData(DisposableObserver<JsonObject> observer, String url, String cookie) {
        request(observer, JsonObject.class, () -> instagramGet(url, cookie));
    }

    /** Fetches the reels tray: the users whose stories the logged-in account can see. */
    public void getStories(DisposableObserver<StoryModel> observer, String cookie) {
        request(observer, StoryModel.class, () -> instagramGet(REELS_TRAY_URL, cookie));
    }

    /** Fetches one user's details with the story items of their reel. */
    public void getUserStories(DisposableObserver<FullDetailModel> observer, String userId, String cookie) {
        request(observer, FullDetailModel.class, () -> instagramGet(String.format(FULL_DETAIL_URL, userId), cookie));
    }

    /** Posts the video page URL as form field "url" to the content API. */
    public void callTiktokApi(DisposableObserver<TiktokModel> observer, String url) {
        // The link is URL-encoded so that '?', '=' and '&' in it stay inside the one form field:
        // "a?b=1&c" is sent as url=a%3Fb%3D1%26c.
        request(observer, TiktokModel.class, () -> post(Utils.contentApiUrl, "url=" + URLEncoder.encode(url, "UTF-8")));
    }

    /** Posts the tweet id as form field "id" to apiUrl. */
    public void callTwitterApi(DisposableObserver<TwitterResponse> observer, String apiUrl, String tweetId) {
        request(observer, TwitterResponse.class, () -> post(apiUrl, "id=" + URLEncoder.encode(tweetId, "UTF-8")));
    }

    /**
     * The screens pass the same observer field on every request, and an observer can be
     * subscribed only once, so each request forwards to it instead; once disposed it gets no more
     * results.
     */
    private <T> void request(DisposableObserver<T> observer, Class<T> type, Callable<String> call) {
        // fromCallable runs call.call() only on subscription, on an io thread. An IOException from
        // send, a Gson parse exception or a null result from fromJson ends the stream with
        // onError. The disposed check runs on the main thread just before delivery, so a disposed
        // observer never gets onNext. Errors and completion bypass that filter and are still
        // forwarded.
        Observable.fromCallable(() -> gson.fromJson(call.call(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> !observer.isDisposed())
                .subscribe(observer::onNext, observer::onError, observer::onComplete);
    }

    /**
     * Sends no body, so send leaves the request as a GET.
     */
    private static String instagramGet(String url, String cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        connection.setRequestProperty("User-Agent", INSTAGRAM_USER_AGENT);
        return JSONParser.send(connection, null);
    }

    /**
     * Only the form content type that send sets is added to the connection's default headers.
     */
    private static String post(String url, String form) throws IOException {
        return JSONParser.send((HttpURLConnection) new URL(url).openConnection(), form);
    }
}
