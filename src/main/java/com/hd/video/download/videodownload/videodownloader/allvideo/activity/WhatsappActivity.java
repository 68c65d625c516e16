/*
 * Presents an image tab and a video tab, each a fragment hosted by a ViewPager and mirrored by a
 * TabLayout. onCreate makes sure the download folders exist, then builds the pager, the tabs and
 * the back button in that order. Leaving the screen follows the same interstitial sequence as
 * TwitterActivity, using the ad objects held statically by TikTokFirstActivity and the network
 * named in SplashScreenActivity's prefManager.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.SplashScreenActivity;
import com.hd.video.download.videodownload.videodownloader.TikTokFirstActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.fragment.WhatsappImageFragment;
import com.hd.video.download.videodownload.videodownloader.allvideo.fragment.WhatsappVideoFragment;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;
import com.hd.video.download.videodownload.videodownloader.databinding.ActivityWhatsappBinding;

import java.util.ArrayList;
import java.util.List;

public class WhatsappActivity extends AppCompatActivity {

    private ActivityWhatsappBinding binding;
    /**
     * Assigned in onCreate before setupViews reads it for the fragment manager and the tab
     * inflater, and assigned again on every resume.
     */
    private WhatsappActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_whatsapp);
        activity = this;
        Utils.createDownloadDirs();

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.activity = this;
    }

    private void setupViews() {
        // The adapter must be attached before setupWithViewPager, which creates one tab per page
        // using getPageTitle. The loop below then gives each tab an inflated custom_tab view.
        setupViewPager(binding.viewPager);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.imBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getTabAt returns a tab here because i stays below getTabCount, which is two for this
        // adapter.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TextView tabLabel = (TextView) LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
            binding.tabLayout.getTabAt(i).setCustomView(tabLabel);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Only the visible page is resumed, and the other stays started.
        WhatsappActivity.ViewPagerAdapter adapter = new WhatsappActivity.ViewPagerAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Insertion order sets page order, with images at position 0 and videos at 1, each titled
        // from a string resource.
        WhatsappImageFragment imageFragment = new WhatsappImageFragment();
        adapter.addFragment(imageFragment, getResources().getString(R.string.images));

        WhatsappVideoFragment videoFragment = new WhatsappVideoFragment();
        adapter.addFragment(videoFragment, getResources().getString(R.string.videos));

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps the off-screen fragment alive while the other
        // page is shown.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Called from the anonymous listeners below, where super would refer to the listener's own
     * superclass rather than the activity's.
     */
    public void superBackPressed() {
        super.onBackPressed();
    }
    /**
     * Same flow as TwitterActivity, except the ad setting is read from
     * SplashScreenActivity.prefManager, which must already be set. With admob, when a loaded ad is
     * shown, the back waits for onAdClosed, which also starts a fresh load. With fb, an unloaded
     * or invalidated ad sends the user back at once. When no ad is shown, the screen closes
     * immediately.
     */
    @Override
    public void onBackPressed() {

        if (SplashScreenActivity.prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            try {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    if (TikTokFirstActivity.admobInterstitial.isLoaded()){
                        TikTokFirstActivity.admobInterstitial.show();
                        TikTokFirstActivity.admobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Code to be executed when an ad request fails.
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when an ad opens an overlay that covers the screen.
                            }

                            @Override
                            public void onAdClosed() {
                                TikTokFirstActivity.loadAdmobInterstitial();
                                superBackPressed();
                            }
                        });
                    } else {

                        superBackPressed();

                    }
                }else
                {
                    superBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (SplashScreenActivity.prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
            if (!TikTokFirstActivity.fbInterstitial.isAdLoaded() || TikTokFirstActivity.fbInterstitial.isAdInvalidated()) {
                superBackPressed();
            }  else {

                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    TikTokFirstActivity.fbInterstitial.show();
                    TikTokFirstActivity.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            TikTokFirstActivity.fbInterstitial.loadAd();
                            superBackPressed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            if (ad == TikTokFirstActivity.fbInterstitial) {
                                System.out.println("Dev_interstrialAd" + " loaded. Click show to present!");
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    superBackPressed();
                }
            }


        }else
        {
            superBackPressed();
        }

    }

    /**
     * Keeps pages and titles in two parallel lists indexed by position. addFragment appends to
     * both, so index i of each list refers to the same page. All pages are added in setupViewPager
     * before setAdapter, and a position outside 0 to getCount minus 1 makes the list lookups
     * throw.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager, int behavior) {
            super(manager, behavior);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
