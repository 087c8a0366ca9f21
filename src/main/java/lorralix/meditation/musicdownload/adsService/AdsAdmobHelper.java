package lorralix.meditation.musicdownload.adsService;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;

import lorralix.meditation.musicdownload.MyMeditation;
import lorralix.meditation.musicdownload.R;

/**
 * Static helpers for the AdMob ads, shaped like AdsFbHelper: one loaded interstitial and one
 * last-show time for the whole process. The splash rotates the app open ids through
 * adLoadCountAdOpen and openId.
 */
public class AdsAdmobHelper {
    private static final String LOG_TAG = "AdsAdmobHelper";
    public static int adLoadCountAdOpen = 0;
    public static String openId;
    static InterstitialAd admob_interstitial;
    public static long mLastClickTime = 0;

    public static void loadAdmobFullAds(Context context) {
        InterstitialAd.load(context, MyMeditation.ADS_ADMOB_FULLSCREEN_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        admob_interstitial = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        admob_interstitial = null;
                        Log.d(LOG_TAG, "Interstitial: " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Same rule as AdsFbHelper.showFbAds: within ADS_ADMOB_TIME_INTERVAL seconds of the last show
     * the callback runs at once. Otherwise a loaded ad is shown and the callback runs when it
     * closes; with none loaded it runs at once. Every call past the interval starts a new load.
     */
    public static void showAds(Activity activity, OnFinishAds onFinishAds) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < (MyMeditation.ADS_ADMOB_TIME_INTERVAL * 1000L)) {
            onFinishAds.onFinishAds(false);
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (admob_interstitial != null) {
            admob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    onFinishAds.onFinishAds(true);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onFinishAds.onFinishAds(false);
                }
            });
            admob_interstitial.show(activity);
            admob_interstitial = null;
        } else {
            onFinishAds.onFinishAds(false);
        }
        loadAdmobFullAds(activity);
    }

    /**
     * Loads a native ad and shows it in the ads_nativ_banner_admob layout inside linearLayout.
     * If no ad loads, the layout stays as it is.
     */
    public static void addAdmobNativeBanner(LinearLayout linearLayout, Activity activity) {
        AdLoader adLoader = new AdLoader.Builder(activity, MyMeditation.ADS_ADMOB_NATIVE_ID)
                .forNativeAd(nativeAd -> {
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(activity)
                            .inflate(R.layout.ads_nativ_banner_admob, linearLayout, false);
                    ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
                    ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
                    ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
                    adView.setNativeAd(nativeAd);
                    linearLayout.removeAllViews();
                    linearLayout.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "Native banner: " + loadAdError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public interface OnFinishAds {
        void onFinishAds(boolean isAdShown);
    }
}
