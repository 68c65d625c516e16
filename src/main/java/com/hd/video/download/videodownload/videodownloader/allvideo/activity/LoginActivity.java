/*
 * Hosts Instagram's web login page in a WebView with JavaScript and DOM storage turned on. The
 * cookie store is wiped before the first load. After every finished page the client checks the
 * cookies for that page's URL, so the screen closes on the first load after a successful sign-in.
 * The sessionid and ds_user_id values go into SharePrefs for later API calls, and the caller gets
 * the full cookie string back.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.allvideo.api.CommonClassForAPI;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.SharePrefs;
import com.hd.video.download.videodownload.videodownloader.databinding.ActivityLoginBinding;

/**
 * Instagram web login. It is opened only while logged out, so it starts from a clean web session
 * (a logout leaves the old account's cookies in CookieManager). After each page load the page's
 * cookies are read; once they hold "sessionid" and "ds_user_id", both are stored with the
 * logged-in flag and the screen returns RESULT_OK with the cookie string as extra "key".
 */
public class LoginActivity extends AppCompatActivity {
    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // getCookie returns null when no cookie is set for the URL, and cookieValue then
                // gives null for both names.
                String cookies = CookieManager.getInstance().getCookie(url);
                String sessionId = cookieValue(cookies, "sessionid");
                String dsUserId = cookieValue(cookies, "ds_user_id");
                // Until both values are present, each finished page leaves the screen open and
                // waits for the next one.
                if (sessionId != null && dsUserId != null) {
                    SharePrefs prefs = SharePrefs.getInstance(LoginActivity.this);
                    prefs.putString(SharePrefs.KEY_SESSION_ID, sessionId);
                    prefs.putString(SharePrefs.KEY_DS_USER_ID, dsUserId);
                    prefs.putBoolean(SharePrefs.KEY_LOGGED_IN, true);
                    setResult(RESULT_OK, new Intent().putExtra("key", cookies));
                    finish();
                }
            }
        });
        // Passing a null callback means the removal runs asynchronously and is not awaited before
        // loadUrl.
        CookieManager.getInstance().removeAllCookies(null);
        binding.webView.loadUrl(CommonClassForAPI.INSTAGRAM_LOGIN_URL);
    }

    /**
     * Value of name in a "a=1; b=2" cookie string, or null when it is absent or the string is null.
     */
    private static String cookieValue(String cookies, String name) {
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String pair = cookie.trim();
            // Matching on the name plus '=' keeps "sessionid" from matching a cookie such as
            // "sessionid_x=…". For "a=1; sessionid=abc", the second pair gives "abc".
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
