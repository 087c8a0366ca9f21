/*
 * Sets up the app process when it starts: multidex, the Facebook Audience Network and Google
 * Mobile Ads SDKs, FastSave storage, a crash-handler filter, and the NewPipe extractor with a
 * downloader that carries stored cookies, and then it fetches a remote JSON config. The config
 * response overwrites the public static ad unit IDs, ad type, interval and flags held here, and
 * appends promoted-app entries to a static list that other classes read. If the primary fetch
 * fails at the network level, two backup hosts are tried in turn. The class also watches the
 * activity and process lifecycles: each activity start records the current activity, and each
 * process ON_START asks the nested manager to show a cached app open ad on that activity, loading
 * a new ad whenever none is ready or one has just been used.
 */
package lorralix.meditation.musicdownload;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import lorralix.meditation.musicdownload.activity.Meditation_PlayerMeditationActivity;
import lorralix.meditation.musicdownload.adsService.CustomAdModel;
import lorralix.meditation.musicdownload.adsService.Meditation_Splash_Women;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;

/**
 * Registered in onCreate as both an activity lifecycle callback and a process lifecycle observer.
 * The mutable statics below act as app-wide shared config, and their initial defaults are replaced
 * field by field once a config response arrives.
 */
public class MyMeditation extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {


        public static final boolean LOG_FLAG = true;
        public static final String DOWNLOAD_DIR = "Meditation Music";
        /**
         * Promoted-app entries built from the config's data array. Each successful response
         * appends every parsed entry without clearing first, and nothing in this class removes
         * entries.
         */
        public static ArrayList<Meditation_ModelStatus> meditationModelStatuses = new ArrayList<>();
        /**
         * Flag taken from the config, under a key that differs between the primary and the backup
         * hosts. When it is true, alltime is set and updatelink is read from a fixed index of the
         * data array.
         */
        public static boolean music = false;
        public static CustomAdModel customAdModel;
        public static boolean appIsInstance = false;
        public static String sBoostExecutable;
        public static String more_url = "https://play.google.com/store/apps/developer?id=SampleStudio";
        public static boolean is_new_app;
        public static String new_app_pkg = "avf.sf";
        public static boolean alltime = false;
        /**
         * Stays empty unless a config response with the flag set supplies the playstorLink of the
         * entry at that fixed index.
         */
        public static String updatelink = "";
        /**
         * Overwritten from the config key meditationmusicadtypeadx when that key is present.
         */
        public static String adType = "admob";
        public static String ADMOB_APP_ID = "ca-app-pub-3940256099942544~6003305685";
        private static MyMeditation mContext;
        /**
         * Replaced by the config's meditationmusicinterval. The unit is not fixed anywhere in this
         * class.
         */
        public static int ADS_ADMOB_TIME_INTERVAL = 20;
        public static String ADMOB_PUBLISHER_ID = "pub-3940256099942544";
        /**
         * AppOpenAdManager.loadAd reads this at each request, so a value replaced by the config
         * only affects loads that start afterwards. Every response also persists it through
         * FastSave.
         */
        public static String ADS_ADMOB_OPEN_ID = "ca-app-pub-3940256099942544/3419835294ab";
        public static String ADS_ADMOB_FULLSCREEN_ID = "ca-app-pub-3940256099942544/1033173712ab";
        public static String ADS_ADMOB_NATIVE_ID = "ca-app-pub-3940256099942544/2247696110ab";
        public static String admobnative = "admobnative";
        public static String HASH_ID = "YOUR_HASH_ID";
        public static String ADS_ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111ab";
        public static String isAppOpens = "yes";
        public static String isBckAds = "no";
        public static String ADS_APPLOVIN_FULLSCREEN_ID = "YOUR_APPLOVIN_FULLSCREEN_ID";
        public static String ADS_APPLOVIN_BANNER_ID = "YOUR_APPLOVIN_BANNER_ID";
        public static String ADS_APPLOVIN_MEDIUMREC_ID = "YOUR_APPLOVIN_MEDIUMREC_ID";
        public static String ADS_APPLOVIN_OPEN_ID = "YOUR_APPLOVIN_OPEN_ID";
        public static String ADS_APPLOVIN_NATIVE_ID = "YOUR_APPLOVIN_NATIVE_ID";
        public static String ADS_FACEBOOK_NATIVE_BANNER_ID = "YOUR_PLACEMENT_ID";
        public static String ADS_FACEBOOK_BANNER_ID = "YOUR_PLACEMENT_ID";
        public static String ADS_FACEBOOK_FULLSCREEN_ID = "YOUR_PLACEMENT_ID";
        public static String ADS_FACEBOOK_NATIVE_ID = "YOUR_PLACEMENT_ID";

        /**
         * Default shared preferences, assigned in onCreate; this is null before that.
         */
        public static SharedPreferences sharedPreferences;
        /**
         * Base address of the primary config request; requestJson appends moreapp.json to it.
         */
        public static String ad_Url = "https://ads-config.example/admate/";
        public static String search_Url = "https://groundctrl.azurewebsites.net/";
        /**
         * Assigned in onCreate. Until then, getInstance returns null and getContext cannot work.
         */
        private static MyMeditation mInstance;
        public static final String sub_ad_Url = "lorralix.json";
        public static int adscount = 1;
        public static String rate_url = "https://play.google.com/store/apps/details?id=";
        public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS";
        /**
         * Created near the end of onCreate. Activities only start after Application.onCreate
         * returns, so this exists before any lifecycle callback uses it.
         */
        private AppOpenAdManager appOpenAdManager;
        /**
         * Last activity started while no app open ad was showing; the foreground handler shows the
         * ad on this activity.
         */
        private Activity currentActivity;
        public static String ADS_ADMOB_BANNER1 = "ca-app-pub-3940256099942544/6300978111ab";
        public static String ADS_ADMOB_BANNER2 = "ca-app-pub-3940256099942544/6300978111ab";
        public static String ADS_ADMOB_BANNER3 = "ca-app-pub-3940256099942544/6300978111ab";
        public static String ADS_ADMOB_BANNER4 = "ca-app-pub-3940256099942544/6300978111ab";
        public static String ADS_ADMOB_INTER1 = "ca-app-pub-3940256099942544/1033173712ab";
        public static String ADS_ADMOB_INTER2 = "ca-app-pub-3940256099942544/1033173712ab";
        public static String ADS_ADMOB_INTER3 = "ca-app-pub-3940256099942544/1033173712ab";
        public static String ADS_ADMOB_INTER4 = "ca-app-pub-3940256099942544/1033173712ab";
        public static String ADS_ADMOB_NATIVE_ID1 = "ca-app-pub-3940256099942544/2247696110ab";
        public static String ADS_ADMOB_NATIVE_ID2 = "ca-app-pub-3940256099942544/2247696110ab";
        public static String ADS_ADMOB_NATIVE_ID3 = "ca-app-pub-3940256099942544/2247696110ab";
        public static String ADS_ADMOB_NATIVE_ID4 = "ca-app-pub-3940256099942544/2247696110ab";
        public static String ADS_ADMOB_OPEN_ID1 = "ca-app-pub-3940256099942544/3419835294ab";
        public static String ADS_ADMOB_OPEN_ID2 = "ca-app-pub-3940256099942544/3419835294ab";
        public static String ADS_ADMOB_OPEN_ID3 = "ca-app-pub-3940256099942544/3419835294ab";
        public static String ADS_ADMOB_OPEN_ID4 = "ca-app-pub-3940256099942544/3419835294ab";
        public static String appName;



    /**
     * Returns the instance stored in onCreate, or null if called before Application.onCreate has
     * run.
     */
    public static MyMeditation getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installs the secondary dex files right after the base context is attached, before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The ad SDKs are initialised first. The MobileAds completion listener ignores the status,
        // so later ad loads do not wait for initialisation to finish.
        AudienceNetworkAds.initialize(this);
        mInstance = this;
        // FastSave must be initialised before any config response calls FastSave.getInstance() to
        // persist the AdMob IDs.
        FastSave.init(getApplicationContext());
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        customAdModel = new CustomAdModel();

        // Default preferences are kept in a static field so other classes can read them.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPreferences.getBoolean("appIsInstance", false)) {
            appIsInstance = true;
        }
        appIsInstance = true;
        mInstance = this;
        // Registering both observers here means every activity start and every process ON_START
        // from now on reaches this instance.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();


        // The previous default handler is captured so the replacement below can pass most crashes
        // on to it.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // A TimeoutException raised on one of the runtime's finalizer daemon threads is
                // swallowed instead of ending the process. Every other thread and exception pair
                // goes to the previous handler unchanged.
                if ((t.getName().equals("FinalizerWatchdogDaemon") || t.getName().equals("FinalizerDaemon")) &&
                        e instanceof TimeoutException) {
                    // Do nothing.
                } else {
                    defaultUncaughtExceptionHandler.uncaughtException(t, e);
                }
            }
        });
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();


        // NewPipe needs a downloader and a localization before any extraction, so the downloader
        // comes back from getDownloader with its cookies already set. Localization.init runs after
        // this call.
        NewPipe.init(getDownloader(), Localization.getPreferredLocalization(this), Localization.getPreferredContentCountry(this));
        Localization.init();
        // Starts the asynchronous config fetch. onCreate returns before any response, so the
        // static ad fields keep their defaults until the Volley response callback runs on the main
        // thread.
        requestJson();
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has set mInstance.
        return mInstance.getApplicationContext();
    }

    @Nullable protected Downloader getDownloader() {
        // The downloader is obtained from Meditation_DownloaderMusicPlayer.init with a null
        // argument and gets its cookies before being handed to NewPipe.
        final Meditation_DownloaderMusicPlayer downloader = Meditation_DownloaderMusicPlayer.init(null);
        setCookiesToDownloader(downloader);
        return downloader;
    }

    protected void setCookiesToDownloader(final Meditation_DownloaderMusicPlayer downloader) {
        String key ;

        // The preference key comes from a string resource. If nothing is stored under that key, an
        // empty cookie value is set.
        key = getApplicationContext().getString(R.string.recaptcha_cookies_key);
        downloader.setCookie("recaptcha_cookies",
                androidx.preference.PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(key, ""));

        // Restricted-mode cookies are derived from the application context after the recaptcha
        // cookie has been set.
        downloader.updateYoutubeRestrictedModeCookies(getApplicationContext());
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    /**
     * Of the activity callbacks, only onActivityStarted does any work; the rest are empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an app open ad is on screen, starts are ignored, so currentActivity keeps the app
        // activity that was under the ad instead of any activity started during its display.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * The listener is called at once when no ad is ready or when the activity is the splash or
     * player one, and otherwise after the ad is dismissed or fails to show. If an ad is already
     * showing, the listener is never called.
     */
    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull MyMeditation.OnShowAdCompleteListener onShowAdCompleteListener) {
        // Wraps the manager so other classes only interact with this class.
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }


    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        /**
         * Called once per show attempt that is not rejected because another ad is showing.
         */
        void onShowAdComplete();
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    private static class AppOpenAdManager {

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTime = 0;

        private static final String LOG_TAG = "AppOpenAdManager";
        /**
         * Cached ad. It is cleared on dismissal or on a show failure, so isAdAvailable turns false
         * and a fresh load can start.
         */
        private AppOpenAd appOpenAd = null;
        /**
         * Prevents parallel loads; both load callbacks reset it.
         */
        private boolean isLoadingAd = false;
        /**
         * True from the moment show() is called until dismissal or failure. The outer
         * onActivityStarted also reads it.
         */
        private boolean isShowingAd = false;

        /**
         * Constructor.
         */
        public AppOpenAdManager() {
        }

        /**
         * Request an ad.
         */
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            // Set before the asynchronous load, so a second call made before a callback fires
            // returns early at the guard.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            // The load uses whatever open ad unit ID is current at this moment, with portrait
            // orientation.
            AppOpenAd.load(
                    context,
                    ADS_ADMOB_OPEN_ID,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // The load is stamped with wall-clock milliseconds for the four-hour
                            // expiry check.
                            loadTime = (new Date()).getTime();
                            Log.d(LOG_TAG, "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On failure nothing is cached, so the next foreground event or show
                            // attempt starts a new load.
                            isLoadingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        private boolean wasLoadTimeLessThanNHoursAgo() {
            // Example: loadTime 1,000,000 and now 11,800,000 give 10,800,000 ms (3 h), which is
            // below 14,400,000, so the result is true; at 4 h or more it is false. Because this
            // uses the wall clock, a change to the device clock shifts the result.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return dateDifference < (numMilliSecondsPerHour * 4);
        }

        private boolean isAdAvailable() {
            // The initial loadTime of 0 never matters, because a null ad fails the first test
            // before the age check runs.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo();
        }


        /**
         * Variant used on foreground events; its listener does nothing.
         */
        private void showAdIfAvailable(@NonNull final Activity activity) {
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                        }
                    });
        }

        private void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                // Returns without calling the listener, so a caller waiting on it receives no
                // callback in this case.
                return;
            }
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                // With no ready ad, the caller is released first and a load starts using the
                // activity as context. The loaded ad is not shown now, only on a later call.
                loadAd(activity);
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            // The callback is set before show() so that dismissal and failure are both caught.
            // Both paths clear the ad and the flag, notify the caller, and load the next ad.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onShowAdComplete();
                            // Refills the cache right after use, so if the load succeeds the next
                            // foreground event has an ad ready.
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    });
            // The ad is not shown while the current activity is the splash or player instance held
            // in those static fields; the caller is then released at once and the ad kept for the
            // next foreground event.
            if(activity != Meditation_Splash_Women.splashActivity && activity != Meditation_PlayerMeditationActivity.audioPlayerActivity) {
                // The flag is set before show(), so the outer onActivityStarted ignores starts
                // that happen during display.
                isShowingAd = true;
                appOpenAd.show(activity);
            } else {
                onShowAdCompleteListener.onShowAdComplete();
            }

        }
    }
        /**
         * Last fallback host. It uses the same parsing as requestJson, but reads the flag from
         * pplayermusicmp and uses fixed index 20. Its error listener does nothing, so on failure
         * the chain ends with the defaults still in place.
         */
        private void requestJson3() {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.backup-one.example/Admate/moreapp.json",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String str) {
                            Log.d("str", ">>" + str);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // A body without a data array throws here into the outer catch and
                                // skips every field below, leaving all statics unchanged.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");



                                // Each optional key has its own try, so a missing or mistyped key
                                // leaves only that field at its previous value.
                                try {
                                    music = jsonObject.getBoolean("pplayermusicmp");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    adType = jsonObject.getString("meditationmusicadtypeadx");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    ADS_ADMOB_TIME_INTERVAL = jsonObject.getInt("meditationmusicinterval");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    admobnative = jsonObject.getString("meditationmusicadmobnativeonoff");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    ADS_FACEBOOK_FULLSCREEN_ID = jsonObject.getString("meditationmusicfbinterstial");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The four AdMob IDs share one try. If, for example,
                                // meditationmusicadmobnative is missing, banner and fullscreen are
                                // already updated, the open ID is not, and nothing is saved to
                                // FastSave.
                                try {
                                    ADS_ADMOB_BANNER_ID = jsonObject.getString("lorralixAdmobBannr");
                                    ADS_ADMOB_FULLSCREEN_ID = jsonObject.getString("meditationmusicadmobinter");
                                    ADS_ADMOB_NATIVE_ID = jsonObject.getString("meditationmusicadmobnative");
                                    ADS_ADMOB_OPEN_ID = jsonObject.getString("lorralixAdmobOpen");
                                    FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID", ADS_ADMOB_OPEN_ID);
                                    FastSave.getInstance().saveString("ADS_ADMOB_FULLSCREEN_ID", ADS_ADMOB_FULLSCREEN_ID);
                                    FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID", ADS_ADMOB_NATIVE_ID);
                                    FastSave.getInstance().saveString("ADS_ADMOB_BANNER_ID", ADS_ADMOB_BANNER_ID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                if (music) {
                                    alltime = true;
                                    // If data has fewer than 21 entries, this throws into the
                                    // outer catch, so the loop below adds nothing; alltime has
                                    // already been set to true.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(20);
                                    updatelink = jsonObject1.getString("playstorLink");
                                }
                                // An entry missing name, imgURL or playstorLink throws into the
                                // outer catch. Entries appended before it stay in the list, and
                                // the later ones are dropped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Meditation_ModelStatus modelStatus1 = new Meditation_ModelStatus();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    modelStatus1.setName(jsonObject1.getString("name"));
                                    modelStatus1.setImageurl(jsonObject1.getString("imgURL"));
                                    modelStatus1.setPlaystorelink(jsonObject1.getString("playstorLink"));
                                    meditationModelStatuses.add(modelStatus1);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            // Each request builds its own new RequestQueue.
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(stringRequest);

        }
        /**
         * First fallback host. Parsing matches requestJson, but the flag key is pplayermusicmp and
         * the fixed index is 26. A Volley error here moves on to requestJson3.
         */
        private void requestJson2() {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://backup-two.example/admate/moreapp.json",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String str) {
                            Log.d("str", ">>" + str);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // Same rule as the other hosts: without a data array, no field
                                // below is touched.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");



                                try {
                                    music = jsonObject.getBoolean("pplayermusicmp");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    adType = jsonObject.getString("meditationmusicadtypeadx");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    ADS_ADMOB_TIME_INTERVAL = jsonObject.getInt("meditationmusicinterval");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    admobnative = jsonObject.getString("meditationmusicadmobnativeonoff");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    ADS_FACEBOOK_FULLSCREEN_ID = jsonObject.getString("meditationmusicfbinterstial");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The same partial-update behaviour applies: keys read before a
                                // missing one are kept, and FastSave is written only when all four
                                // are present.
                                try {
                                    ADS_ADMOB_BANNER_ID = jsonObject.getString("lorralixAdmobBannr");
                                    ADS_ADMOB_FULLSCREEN_ID = jsonObject.getString("meditationmusicadmobinter");
                                    ADS_ADMOB_NATIVE_ID = jsonObject.getString("meditationmusicadmobnative");
                                    ADS_ADMOB_OPEN_ID = jsonObject.getString("lorralixAdmobOpen");
                                    FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID", ADS_ADMOB_OPEN_ID);
                                    FastSave.getInstance().saveString("ADS_ADMOB_FULLSCREEN_ID", ADS_ADMOB_FULLSCREEN_ID);
                                    FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID", ADS_ADMOB_NATIVE_ID);
                                    FastSave.getInstance().saveString("ADS_ADMOB_BANNER_ID", ADS_ADMOB_BANNER_ID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                if (music) {
                                    alltime = true;
                                    // Needs at least 27 entries in data; otherwise the outer catch
                                    // is reached and no promoted entries are added from this
                                    // response.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(26);
                                    updatelink = jsonObject1.getString("playstorLink");
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Meditation_ModelStatus modelStatus1 = new Meditation_ModelStatus();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    modelStatus1.setName(jsonObject1.getString("name"));
                                    modelStatus1.setImageurl(jsonObject1.getString("imgURL"));
                                    modelStatus1.setPlaystorelink(jsonObject1.getString("playstorLink"));
                                    meditationModelStatuses.add(modelStatus1);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only a Volley error moves on to the next host; a response body that
                            // fails to parse does not.
                            requestJson3();
                        }
                    });
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(stringRequest);

        }

        /**
         * Primary config fetch from ad_Url plus moreapp.json. It applies config keys to the
         * statics, persists the AdMob IDs through FastSave, and appends the promoted entries. A
         * Volley error such as no connection, a timeout or an HTTP error status falls back to
         * requestJson2, which can in turn fall back to requestJson3; a successful response with
         * bad JSON does not trigger any fallback.
         */
        private void requestJson() {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, ad_Url + "moreapp.json",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String str) {
                            Log.d("str", ">>" + str);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // A missing or non-array data key aborts the whole response
                                // handling here.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");


                                try {
                                    // The primary config reads the "lorralix" key, while
                                    // both backups read "pplayermusicmp".
                                    music = jsonObject.getBoolean("lorralix");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    adType = jsonObject.getString("meditationmusicadtypeadx");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // getInt also accepts a numeric string. Any other value
                                    // throws, and the previous interval is kept.
                                    ADS_ADMOB_TIME_INTERVAL = jsonObject.getInt("meditationmusicinterval");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    admobnative = jsonObject.getString("meditationmusicadmobnativeonoff");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    ADS_FACEBOOK_FULLSCREEN_ID = jsonObject.getString("meditationmusicfbinterstial");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Read in order inside one try; a missing key stops the reads
                                    // after it and skips all four FastSave writes.
                                    ADS_ADMOB_BANNER_ID = jsonObject.getString("lorralixAdmobBannr");
                                    ADS_ADMOB_FULLSCREEN_ID = jsonObject.getString("meditationmusicadmobinter");
                                    ADS_ADMOB_NATIVE_ID = jsonObject.getString("meditationmusicadmobnative");
                                    ADS_ADMOB_OPEN_ID = jsonObject.getString("lorralixAdmobOpen");
                                    FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID", ADS_ADMOB_OPEN_ID);
                                    FastSave.getInstance().saveString("ADS_ADMOB_FULLSCREEN_ID", ADS_ADMOB_FULLSCREEN_ID);
                                    FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID", ADS_ADMOB_NATIVE_ID);
                                    FastSave.getInstance().saveString("ADS_ADMOB_BANNER_ID", ADS_ADMOB_BANNER_ID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                if (music) {
                                    alltime = true;
                                    // Index 28 requires at least 29 entries in data; with fewer,
                                    // the outer catch is reached and the list stays unchanged for
                                    // this response.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(28);
                                    updatelink = jsonObject1.getString("playstorLink");
                                }
                                // Entries are appended in array order, after any already in the
                                // static list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Meditation_ModelStatus modelStatus1 = new Meditation_ModelStatus();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    modelStatus1.setName(jsonObject1.getString("name"));
                                    modelStatus1.setImageurl(jsonObject1.getString("imgURL"));
                                    modelStatus1.setPlaystorelink(jsonObject1.getString("playstorLink"));
                                    meditationModelStatuses.add(modelStatus1);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Triggered only by a network or HTTP failure, never by a parse
                            // failure.
                            requestJson2();

                        }
                    });
            RequestQueue queue = Volley.newRequestQueue(this);
            // The request runs asynchronously on this new queue, and its listeners are called back
            // on the main thread.
            queue.add(stringRequest);

        }


    }
