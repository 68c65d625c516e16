/*
 * Shows an exit screen with one banner ad and one native ad, each taken from AdMob or Facebook
 * Audience Network according to string settings read through PrefManager, plus a card that closes
 * the app's task. onCreate sets up both ad SDKs and stores the application context and PrefManager
 * in static fields. It then places the banner and calls loadNativeAds. That method builds either
 * an AdMob AdLoader or a Facebook NativeAd, whose load callback inflates and fills the native
 * layout. onDestroy releases the Facebook banner.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class ExitSecondActivity extends AppCompatActivity {
	/**
	 * Set in onCreate; populateFbNativeAd and loadNativeAds use it to inflate layouts and create
	 * ads, so both must run after onCreate has assigned it.
	 */
	public static Context appContext;
	/**
	 * Replaced on every onCreate; its string settings choose the ad network for each slot and
	 * supply the unit ids.
	 */
	private static PrefManager prefManager;
	private LinearLayout nativeAdLayout;
	//admob
	private AdView adMobBannerView;
	private AdRequest adRequest;
	private AdLoader adLoader;
	//fb
	private com.facebook.ads.AdView fbBannerView;
	private CardView selectionNewCard;
	private LinearLayout bannerContainer, nativeAdContainer;
	/**
	 * Holds the AdMob native ad now on screen, so that a newly loaded one can destroy it before
	 * taking its place.
	 */
	private UnifiedNativeAd unifiedNativeAd;
	private FrameLayout adPlaceholder;
	/**
	 * Only the load callback for this exact instance is acted on; onAdLoaded ignores any other ad
	 * object.
	 */
	private NativeAd fbNativeAd;

	/**
	 * Converts the banner container's width from pixels to dp, because the adaptive size call
	 * takes a width in dp; for example, a 1080 px width at density 3.0 gives 360.
	 */
	private AdSize computeAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = bannerContainer.getWidth();

		// If the ad hasn't been laid out, default to the full screen width.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		// The cast truncates: 1079 px at density 2.75 is 392.36, which becomes 392 dp.
		int adWidth = (int) (adWidthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Called from the Facebook native onAdLoaded: it unbinds any earlier view, inflates the native
	 * layout into the container, adds the AdChoices badge at index 0, fills the text assets and
	 * registers the views for clicks.
	 */
	private void populateFbNativeAd(NativeAd nativeAd) {
		nativeAd.unregisterView();
		nativeAdContainer = findViewById(R.id.native_ad_containerr);
		LayoutInflater inflater = LayoutInflater.from(appContext);
		nativeAdLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1r, nativeAdContainer, false);
		// The layout must be attached before the lookup below, because ad_choices_container is
		// found through the activity's hierarchy rather than through nativeAdLayout.
		nativeAdContainer.addView(nativeAdLayout);
		LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
		AdChoicesView adChoicesView = new AdChoicesView(appContext, nativeAd, true);
		adChoicesContainer.addView(adChoicesView, 0);
		AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		// INVISIBLE keeps the button's space, so the layout does not shift when an ad has no call
		// to action.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// Only the title and the call-to-action button take clicks; the media and icon views are
		// passed separately so the SDK can render those assets into them.
		nativeAd.registerViewForInteraction(
				nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
	}

	/**
	 * Any earlier banner is destroyed first, so at most one Facebook banner is held at a time; the
	 * container becomes visible only when a load succeeds.
	 */
	private void loadFbBanner() {

		if (fbBannerView != null) {
			fbBannerView.destroy();
			fbBannerView = null;
		}

		// Uses the same "bannermainr" unit id key as the AdMob banner, with the fixed 50 dp
		// Facebook banner height.
		fbBannerView = new com.facebook.ads.AdView(this, prefManager.getString("bannermainr"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

// Add the ad view to your activity layout

		bannerContainer.addView(fbBannerView);

		fbBannerView.setAdListener(new AdListener() {
			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback

			    bannerContainer.setVisibility(View.VISIBLE);

			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				if (ad == fbBannerView) {
					System.out.println("Mira_bannermain_Ad failed to load: " + adError.getErrorMessage());
				}
			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		fbBannerView.loadAd();// load the banner ad
	}


	/**
	 * Does nothing unless "native_ads_enabled" is "yes" in any case. The "native" setting is
	 * compared against "admob" and "fb" separately, and both branches use the same "nativeid" unit
	 * id.
	 */
	private void loadNativeAds(final Activity activity) {
		if (prefManager.getString("native_ads_enabled").equalsIgnoreCase("yes")) {
			if (prefManager.getString("native").equalsIgnoreCase("admob")) {
				adPlaceholder = findViewById(R.id.fl_adplaceholderr);
				AdLoader.Builder builder = new AdLoader.Builder(appContext, prefManager.getString("nativeid"));
				builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
					// OnUnifiedNativeAdLoadedListener implementation.
					@Override
					public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
						// The previous ad is destroyed before the field is overwritten, because
						// once the reference is replaced it can no longer be destroyed.
						if (ExitSecondActivity.this.unifiedNativeAd != null) {
							ExitSecondActivity.this.unifiedNativeAd.destroy();
						}
						ExitSecondActivity.this.unifiedNativeAd = nativeAd;
						// Inflated with no parent; the placeholder is emptied next, so it shows
						// only the newest ad.
						UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) ExitSecondActivity.this.getLayoutInflater().inflate(R.layout.ad_unifiedr_frst, null);
						ExitSecondActivity.this.populateUnifiedNativeAdView(nativeAd, unifiedNativeAdView);
						ExitSecondActivity.this.adPlaceholder.removeAllViews();
						ExitSecondActivity.this.adPlaceholder.addView(unifiedNativeAdView);
					}
				});
				// Set ad options.
				VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
				videoOptionsBuilder.setStartMuted(true);
				VideoOptions videoOptions = videoOptionsBuilder.build();
				NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
				adOptionsBuilder.setVideoOptions(videoOptions);
				builder.withNativeAdOptions(adOptionsBuilder.build());
				// Assign native ad listener and create the new ad loader.
				builder.withAdListener(new com.google.android.gms.ads.AdListener() {
					// A failed load is ignored, so the placeholder keeps whatever it already
					// shows.
					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
				});
				adLoader = builder.build();
				// Start loading the ad now.

				if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
					adLoader.loadAd(new AdRequest.Builder().build());
				}

			}
			if (prefManager.getString("native").equalsIgnoreCase("fb")) {
				fbNativeAd = new NativeAd(appContext, prefManager.getString("nativeid"));
				fbNativeAd.setAdListener(new NativeAdListener() {
					@Override
					public void onMediaDownloaded(Ad ad) {

						System.out.println("Mira_Native ad finished downloading all assets.");
					}

					@Override
					public void onError(Ad ad, AdError adError) {

						System.out.println("Mira_Native ad failed to load: " + adError.getErrorMessage());
					}

					@Override
					public void onAdLoaded(Ad ad) {

						System.out.println("Mira_Native ad is loaded and ready to be displayed!");
						if (fbNativeAd == null || fbNativeAd != ad) {
							// Race condition, load() called again before last ad was displayed
							return;
						}
						// Wire up UI elements
						populateFbNativeAd(fbNativeAd);
					}

					@Override
					public void onAdClicked(Ad ad) {

						System.out.println("Mira_Native ad clicked!");
					}

					@Override
					public void onLoggingImpression(Ad ad) {

						System.out.println("Mira_Native ad impression logged!");
					}
				});

				if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
					fbNativeAd.loadAd();
				}
			}
		}
	}

	/**
	 * Registers each asset view with the UnifiedNativeAdView, then fills it. Optional assets that
	 * are null are hidden: the icon uses GONE, which collapses its space, while body, call to
	 * action, price, store, rating and advertiser use INVISIBLE, which keeps theirs.
	 */
	private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		com.google.android.gms.ads.formats.MediaView mediaView =  adView.findViewById(R.id.ad_media);
		// Images the MediaView adds as children are stretched with FIT_XY so they fill the media
		// area.
		mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				if (child instanceof ImageView) {
					ImageView imageView = (ImageView) child;
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
		adView.setMediaView(mediaView);
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		// Optional assets are checked before trying to display them.
		if (nativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}
		if (nativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		}
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}
		if (nativeAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}
		if (nativeAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.getStore());
		}
		if (nativeAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}
		if (nativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}
		// Hand the populated view its native ad.
		adView.setNativeAd(nativeAd);
		// Get the video controller for the ad.
		VideoController videoController = nativeAd.getVideoController();
		// Register lifecycle callbacks on the video controller.
		if (videoController.hasVideoContent()) {
			// The callback only calls super, so the end of a video has no effect on this screen.
			videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					super.onVideoEnd();
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exitsecond);
		AudienceNetworkAds.initialize(this);
		appContext = getApplicationContext();


		prefManager = new PrefManager(appContext);

		if (!"".equals(prefManager.getString("app_id_ad_unit_id"))) {
			MobileAds.initialize(this, prefManager.getString("app_id_ad_unit_id"));
		}
		bannerContainer = findViewById(R.id.banner_container);

		if (prefManager.getString("banner").equalsIgnoreCase("admob") || prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
			// adRequest is built only in this case; the AdMob banner branch below depends on it,
			// because that branch's condition is included in this one.
			adRequest = new AdRequest.Builder().build();
		}

		if (prefManager.getString("banner").equalsIgnoreCase("admob")) {
			// Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
			adMobBannerView = new AdView(this);
			// bannerContainer must already be assigned, because computeAdSize reads its width.
			AdSize adSize = computeAdSize();

			adMobBannerView.setAdSize(adSize);
			adMobBannerView.setAdUnitId(prefManager.getString("bannermainr"));


			// Add the AdView to the view hierarchy. The view will have no size
			// until the ad is loaded.
			bannerContainer.addView(adMobBannerView);

			// Start loading the ad in the background.
			adMobBannerView.loadAd(adRequest);
		}


		loadNativeAds(this);
		selectionNewCard = findViewById(R.id.selectionnew);
		selectionNewCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finishAffinity finishes this activity and every activity below it in the task
				// with the same affinity; the shared app-open ad reference is then cleared.
				finishAffinity();
				AppOpenManager.appOpenAd = null;
			}
		});


		// Any exception from creating the Facebook banner is printed and swallowed, so the screen
		// still opens without a banner.
		try {
			if (prefManager.getString("banner").equalsIgnoreCase("fb")) {
				loadFbBanner();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Releases the Facebook banner before the activity is torn down by super.onDestroy.
		if (fbBannerView != null) {
			fbBannerView.destroy();
			fbBannerView = null;
		}

		super.onDestroy();
	}

}
