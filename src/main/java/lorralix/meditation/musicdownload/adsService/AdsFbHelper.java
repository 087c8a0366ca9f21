/*
 * Loads and shows Facebook Audience Network ads using static state shared by every caller: native
 * ads inflated into a given NativeAdLayout, banners added to an empty LinearLayout, and
 * interstitials kept in two slots. loadFBFullAds starts a request in ad_fb_interstitial and moves
 * it to fb_interstitial once it loads. showFbAds shows that ready ad at most once per configured
 * interval and, when not throttled, starts the next request. The OnFinishFbAds callback tells the
 * caller when to continue, either at once or after the shown ad is dismissed. The dismiss handler
 * calls the callback stored by showFbAds, so showFbAds must be what shows an interstitial.
 */
package lorralix.meditation.musicdownload.adsService;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import lorralix.meditation.musicdownload.MyMeditation;
import lorralix.meditation.musicdownload.R;

public class AdsFbHelper {
    /**
     * The ready slot. It is set only when a request has loaded and cleared when that ad is
     * dismissed, and showFbAds shows from here.
     */
    static InterstitialAd fb_interstitial;
    /**
     * The pending slot. Each loadFBFullAds call replaces it with a new request.
     */
    public static InterstitialAd ad_fb_interstitial;
    /**
     * Set by each showFbAds call and invoked by the dismiss handler, so it is null until showFbAds
     * has run once.
     */
    public static OnFinishFbAds onFinishAds;
    /**
     * elapsedRealtime of the last showFbAds call that passed the throttle. It starts at 0, so the
     * first call passes whenever the device has been up longer than the interval.
     */
    public static long mLastClickTime = 0;
    public static void loadFbNativeAd(NativeAdLayout nativeAdLayout, Activity ctx) {
        AdSettings.addTestDevice(MyMeditation.HASH_ID);
        NativeAd nativeAd = new NativeAd(ctx, MyMeditation.ADS_FACEBOOK_NATIVE_ID);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any load error starts a new native request straight away for the same layout and
                // activity.
                loadFbNativeAd(nativeAdLayout,ctx);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null) {
                    // Inflates only when the loaded ad is the one this call requested.
                    if (nativeAd == ad) {
                        inflateAd(nativeAd,nativeAdLayout,ctx);
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    public static void inflateAd(NativeAd nativeAdLoaded, NativeAdLayout nativeAdLayout, Activity activity) {
        // Unregister the previous ad view before inflating the new ad
        nativeAdLoaded.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_unit, nativeAdLayout, false);
        // The new unit is appended, not swapped in, so each successful load adds another child to
        // nativeAdLayout.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAdLoaded, nativeAdLayout);
        // ad_choices_container is looked up across the whole activity and cleared first, so only
        // one options view shows in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAdLoaded.getAdvertiserName());
        nativeAdBody.setText(nativeAdLoaded.getAdBodyText());
        nativeAdSocialContext.setText(nativeAdLoaded.getAdSocialContext());
        // With no call to action the button is hidden but still takes up its space.
        nativeAdCallToAction.setVisibility(nativeAdLoaded.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAdLoaded.getAdCallToAction());
        sponsoredLabel.setText(nativeAdLoaded.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and button are click targets. The media and icon views are passed to the
        // SDK to fill.
        nativeAdLoaded.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public static boolean isOnline(Activity activity) {
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo gives null when there is no active network. The exception that
            // follows, like any other here, returns false.
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    public static void addFBBannerAds(LinearLayout linearLayout, Activity activity) {
        AdSettings.addTestDevice(MyMeditation.HASH_ID);
        if (isOnline(activity)) {
            // Adds a banner only to an empty container, so repeated calls on the same layout never
            // stack banners.
            if (linearLayout.getChildCount() <= 0) {
                AdView adView = new AdView(activity, MyMeditation.ADS_FACEBOOK_BANNER_ID, AdSize.BANNER_HEIGHT_50);
                linearLayout.addView(adView);
                adView.loadAd();

            }
        }
    }

    public static void loadFBFullAds(final Context activity) {
        AdSettings.addTestDevice(MyMeditation.HASH_ID);
        ad_fb_interstitial = new InterstitialAd(activity, MyMeditation.ADS_FACEBOOK_FULLSCREEN_ID);
        ad_fb_interstitial.loadAd(ad_fb_interstitial.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The shown ad is used up; ad_fb_interstitial already holds the next
                        // request, which showFbAds started.
                        fb_interstitial = null;
                        onFinishAds.onfinishfbads(true);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Drops the failed request and starts a new one at once with the same
                        // context.
                        ad_fb_interstitial =  null;
                        loadFBFullAds(activity);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Moves the pending request to the ready slot once the SDK reports it
                        // loaded.
                        if (ad_fb_interstitial.isAdLoaded()) {
                            fb_interstitial = ad_fb_interstitial;
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                })
                .build());
    }

    public static void showFbAds(Context context, OnFinishFbAds onFinishAds, boolean... loader) {
        AdsFbHelper.onFinishAds = onFinishAds;
        // Throttle example: with an interval of 30 the limit is 30000 ms. A last show at 100000 ms
        // and now 120000 ms gives 20000 < 30000, so the caller continues at once and no new
        // request starts.
        if (SystemClock.elapsedRealtime() - mLastClickTime < (MyMeditation.ADS_ADMOB_TIME_INTERVAL * 1000L)
        ) {
            onFinishAds.onfinishfbads(true);
        } else {
            // The timestamp updates even when no ad is ready, so a miss still starts a new
            // interval.
            mLastClickTime = SystemClock.elapsedRealtime();
            if (fb_interstitial != null) {
                // The callback is not called here; the shown ad's onInterstitialDismissed calls
                // it.
                fb_interstitial.show();
            } else {
                onFinishAds.onfinishfbads(true);
            }
            // A new request replaces the pending slot whether or not an ad was shown.
            loadFBFullAds(context);
        }
    }

    /**
     * Every call in this class passes true.
     */
    public interface OnFinishFbAds {
        public void onfinishfbads(boolean isshowingads);
    }
}
