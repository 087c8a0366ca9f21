package lorralix.meditation.musicdownload.adsService;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lorralix.meditation.musicdownload.MyMeditation;
import lorralix.meditation.musicdownload.R;
import lorralix.meditation.musicdownload.meditation_util.IntentUtil;

/**
 * Shows the app's own house ad, the one the splash picked into MyMeditation.customAdModel, as a
 * banner or full screen. Tapping the ad opens its app's store page. With no house ad loaded the
 * banner stays empty and the full-screen calls run their callback at once.
 */
public class CustomAdsShow {

    public interface MyCallback {
        void callbackCall();
    }

    /**
     * MyMeditation.onCreate sets an empty model, so an ad counts as loaded only once the
     * configuration gave it a package to advertise.
     */
    private static boolean isAdLoaded() {
        return MyMeditation.customAdModel != null && !TextUtils.isEmpty(MyMeditation.customAdModel.getApp_packageName());
    }

    public static void showMyCustomBanner(LinearLayout linearLayout, Activity activity) {
        if (!isAdLoaded()) {
            return;
        }
        View adView = LayoutInflater.from(activity).inflate(R.layout.custome_banner_ads, linearLayout, false);
        bindAd(adView, activity);
        linearLayout.removeAllViews();
        linearLayout.addView(adView);
    }

    public static void showInterstitialAd(Activity activity, MyCallback myCallback) {
        showFullScreenAd(activity, R.layout.custom_full_ads, myCallback);
    }

    public static void showCustomAppOpenAd(Activity activity, MyCallback myCallback) {
        showFullScreenAd(activity, R.layout.custom_appopen_ads, myCallback);
    }

    /**
     * Closing the ad, by its close button or Back, runs the callback.
     */
    private static void showFullScreenAd(Activity activity, int layout, MyCallback myCallback) {
        if (!isAdLoaded()) {
            myCallback.callbackCall();
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View adView = LayoutInflater.from(activity).inflate(layout, null);
        dialog.setContentView(adView);
        bindAd(adView, activity);
        Glide.with(activity).load(MyMeditation.customAdModel.getApp_banner()).into((ImageView) adView.findViewById(R.id.media_view));
        ((TextView) adView.findViewById(R.id.txt_rate)).setText(MyMeditation.customAdModel.getApp_rating());
        ((TextView) adView.findViewById(R.id.txt_download)).setText(MyMeditation.customAdModel.getApp_download());
        adView.findViewById(R.id.ImgClose).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> myCallback.callbackCall());
        dialog.show();
    }

    private static void bindAd(View adView, Activity activity) {
        CustomAdModel ad = MyMeditation.customAdModel;
        Glide.with(activity).load(ad.getApp_logo()).into((ImageView) adView.findViewById(R.id.iv_ad_icon));
        ((TextView) adView.findViewById(R.id.txt_appname)).setText(ad.getApp_name());
        ((TextView) adView.findViewById(R.id.txt_context)).setText(ad.getApp_shortDecription());
        TextView callToAction = adView.findViewById(R.id.btn_call_to_action);
        callToAction.setText(ad.getApp_buttonName());
        View.OnClickListener openStore = v -> openStorePage(activity, ad.getApp_packageName());
        adView.setOnClickListener(openStore);
        callToAction.setOnClickListener(openStore);
    }

    /**
     * The market link needs a store app; without one the web store page opens instead.
     */
    private static void openStorePage(Activity activity, String packageName) {
        try {
            IntentUtil.intentGooglePlay(activity, packageName);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyMeditation.rate_url + packageName)));
        }
    }
}
