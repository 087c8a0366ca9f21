/*
 * Runs a full-screen launch screen that fetches ad settings from a remote API, runs the consent
 * flow, shows one launch ad and then opens Meditation_MainActivity. onCreate calls setView.
 * setView checks isOnline; offline, it shows an error dialog after two seconds that closes the
 * activity, and online, it calls ContinueWithoutAdsProcess. That request saves each setting with
 * FastSave, mirrors it into static fields of MyMeditation, and only then calls getConsentStatus,
 * because the consent request and showAllAds read those fields. Consent outcomes lead to
 * showAllAds or reload the form. The ad callbacks and a missing or failed response all end in
 * HomeScreen, which starts the main activity and finishes this one.
 */
package lorralix.meditation.musicdownload.adsService;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lorralix.meditation.musicdownload.MyMeditation;
import lorralix.meditation.musicdownload.R;
import lorralix.meditation.musicdownload.activity.Meditation_MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Meditation_Splash_Women extends AppCompatActivity {

    /**
     * Created in onCreate; onActivityResult dismisses it for request 1001 if it is showing once
     * developer options are off.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Set to the current instance in onCreate; as a static field it keeps pointing at the last
     * created instance until another onCreate replaces it.
     */
    public static Meditation_Splash_Women splashActivity;
    /**
     * Holds the most recent form handed to the load-success callback in loadForm.
     */
    private ConsentForm consentForms;
    /**
     * Built from AdAPIClient in ContinueWithoutAdsProcess just before the settings request.
     */
    APIInterfaceNew apiInterfaceNew;
    /**
     * Assigned in getConsentStatus and read by loadForm's callbacks, so loadForm needs
     * getConsentStatus to have run first.
     */
    private ConsentInformation consentInformation;
    String ConsentTag = "Status :";
    /**
     * Filled by loadData from the "block_location" JSON entry.
     */
    List<LocationsValue> locationsList = new ArrayList<>();
    /**
     * Set first to the list from the response, then replaced by the copy read back from the
     * "custAds" entry.
     */
    List<CustomAdModel> myAppMarketingList = new ArrayList<>();
    /**
     * The developer-options setting read in onCreate, 0 when the setting is absent.
     */
    int devSettingsEnabled;
    /**
     * Stays null until a load succeeds, and goes back to null once the ad is dismissed or fails to
     * show.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Editor for sharedPreferences, created once in onCreate.
     */
    SharedPreferences.Editor myEdit;
    /**
     * sharedPreferences and prefs open the same private file, named after the app_name string.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences prefs;


    /**
     * Returns false when there is no network. getActiveNetworkInfo returns null in that case, and
     * calling isConnectedOrConnecting on null throws, which the catch turns into false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            return activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }

    }


    /**
     * Asks the consent SDK for fresh consent information, using the AdMob app id stored by
     * ContinueWithoutAdsProcess, then picks the next step from the answer.
     */
    private void getConsentStatus() {

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .setForceTesting(true)
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .setAdMobAppId(MyMeditation.ADMOB_APP_ID)
                .build();
        // On success, an available form goes to loadForm and no form goes straight to the ads. On
        // failure, the ads still run, so a consent error never stops the launch.
        consentInformation.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                if (consentInformation.isConsentFormAvailable()) {
                    Log.e(ConsentTag, "Avil");
                    loadForm();
                } else
                    showAllAds();
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
                showAllAds();
                // Logged after showAllAds has already been started.
                Log.e(ConsentTag, formError.getMessage());
            }
        });

    }

    /**
     * Loads the consent form. If the status is REQUIRED, the form is shown and its dismissal is
     * checked again; any other status goes to the ads.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                Meditation_Splash_Women.this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // Keeps the loaded form in consentForms before deciding whether to show
                        // it.
                        consentForms = consentForm;
                        // Only REQUIRED shows the form. Statuses such as NOT_REQUIRED or OBTAINED
                        // skip it and go to showAllAds.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)
                            consentForm.show(
                                    Meditation_Splash_Women.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            // OBTAINED after dismissal moves on to the ads.
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                showAllAds();
                                            } else {
                                                // Loads the form again if consent was not obtained.
                                                // With the status still REQUIRED, the form
                                                // reappears. If the status has become something
                                                // other than REQUIRED, the reload falls through to
                                                // showAllAds.
                                                loadForm();
                                            }
                                        }
                                    });
                        else {
                            showAllAds();

                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    // As when the consent update fails, the app goes on to the ads.
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        showAllAds();
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this stays ahead of
        // setContentView; otherwise Android throws a runtime exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meditation_splash);
        // Publishes this instance through the static field.
        splashActivity = this;
        // Reads the app_name string from the application context and uses it as the preferences
        // file name.
        sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getString(R.string.app_name), Context.MODE_PRIVATE);
        myEdit = sharedPreferences.edit();

        prefs = getApplicationContext().getSharedPreferences(
                getApplicationContext().getString(R.string.app_name), Context.MODE_PRIVATE
        );


        // Reads the global development-settings flag through Settings.Secure, with 0 as the
        // default when it is unset.
        devSettingsEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        // The sheet is created here but shown nowhere in this class.
        bottomSheetDialog = new BottomSheetDialog(this);

        // setView runs last, after the preferences and the dialog exist.
        setView();
    }


    /**
     * Copies the app name into MyMeditation.appName, then branches on connectivity. Online starts
     * the settings request; offline schedules the error dialog.
     */
    private void setView() {
        MyMeditation.appName = getApplicationContext().getString(R.string.app_name);
        if (this.isOnline())
            ContinueWithoutAdsProcess();
        else

        {
            // Posted to the main looper with a 2000 ms delay, so the splash layout stays visible
            // for two seconds before the dialog appears.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    ErrorDialog();
                }
            }, 2000);
        }
        }

    /**
     * Shows a single-button alert; pressing OK finishes the activity, so the app cannot move past
     * the splash without a network.
     */
    private void ErrorDialog() {
        new AlertDialog.Builder(this)
                .setTitle("No Internet Connection!!")
                .setMessage("you can`t use this app without internet \nplease turn On Mobile Data or Wifi.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Only a successful response with a body goes on to consent and ads. A network failure, an
     * error status or an empty body goes straight to HomeScreen without either of them.
     */
    private void ContinueWithoutAdsProcess() {
        // A new API proxy is created on each call.
        apiInterfaceNew = AdAPIClient.getClient().create(APIInterfaceNew.class);
        Call<AdsData> locationsValueCall = apiInterfaceNew.getAdTemplates();

        // The request runs asynchronously, and both callbacks end the splash flow: one way leads
        // to consent and ads, the other to HomeScreen.
        locationsValueCall.enqueue(new Callback<AdsData>() {
            @Override
            public void onResponse(Call<AdsData> call, Response<AdsData> response) {
                // The body is null for an error status or an empty response, and that case goes to
                // the else branch.
                AdsData jsonResponse = response.body();
                Log.e("Suc", response.message());
                if (jsonResponse != null) {
                    // Each setting is saved first and then read back, using the current static
                    // value as the default, so the static field ends up holding the stored value.
                    FastSave.getInstance().saveBoolean("is_new_app", jsonResponse.isNewApp());
                    MyMeditation.is_new_app = FastSave.getInstance().getBoolean("is_new_app", MyMeditation.is_new_app);
                    // alltime and new_app_pkg change only when the server flags a new app;
                    // otherwise they keep their earlier values.
                    if (MyMeditation.is_new_app) {
                        MyMeditation.alltime = true;
                        FastSave.getInstance().saveString("new_app_pkg", jsonResponse.getApp_pkg());
                        MyMeditation.new_app_pkg = FastSave.getInstance().getString("new_app_pkg", MyMeditation.new_app_pkg);
                    }

                    FastSave.getInstance().saveString("ADMOB_PUBLISHER_ID", jsonResponse.getAdmob_pub_id());
                    MyMeditation.ADMOB_PUBLISHER_ID = FastSave.getInstance().getString("ADMOB_PUBLISHER_ID", MyMeditation.ADMOB_PUBLISHER_ID);

                    FastSave.getInstance().saveString("ADMOB_APP_ID", jsonResponse.getAdmob_app_id());
                    MyMeditation.ADMOB_APP_ID = FastSave.getInstance().getString("ADMOB_APP_ID", MyMeditation.ADMOB_APP_ID);


                    //Admob

                    FastSave.getInstance().saveInt("ADS_ADMOB_TIME_INTERVAL", jsonResponse.getAdmobAdInterval());
                    // Interval for the AdMob ads, read back into the static field.
                    MyMeditation.ADS_ADMOB_TIME_INTERVAL = FastSave.getInstance().getInt("ADS_ADMOB_TIME_INTERVAL", MyMeditation.ADS_ADMOB_TIME_INTERVAL);

                    FastSave.getInstance().saveString("ADS_ADMOB_BANNER_ID", jsonResponse.getAdmobBannr());
                    MyMeditation.ADS_ADMOB_BANNER_ID = FastSave.getInstance().getString("ADS_ADMOB_BANNER_ID", MyMeditation.ADS_ADMOB_BANNER_ID);

                    // All four extra banner ids are saved first and then read back in the same
                    // order; the interstitial, native and open ids below follow the same pattern.
                    FastSave.getInstance().saveString("ADS_ADMOB_BANNER1", jsonResponse.getAdmobBannr1());
                    FastSave.getInstance().saveString("ADS_ADMOB_BANNER2", jsonResponse.getAdmobBannr2());
                    FastSave.getInstance().saveString("ADS_ADMOB_BANNER3", jsonResponse.getAdmobBannr3());
                    FastSave.getInstance().saveString("ADS_ADMOB_BANNER4", jsonResponse.getAdmobBannr4());
                    MyMeditation.ADS_ADMOB_BANNER1 = FastSave.getInstance().getString("ADS_ADMOB_BANNER1", MyMeditation.ADS_ADMOB_BANNER1);
                    MyMeditation.ADS_ADMOB_BANNER2 = FastSave.getInstance().getString("ADS_ADMOB_BANNER2", MyMeditation.ADS_ADMOB_BANNER2);
                    MyMeditation.ADS_ADMOB_BANNER3 = FastSave.getInstance().getString("ADS_ADMOB_BANNER3", MyMeditation.ADS_ADMOB_BANNER3);
                    MyMeditation.ADS_ADMOB_BANNER4 = FastSave.getInstance().getString("ADS_ADMOB_BANNER4", MyMeditation.ADS_ADMOB_BANNER4);

                    FastSave.getInstance().saveString("ADS_ADMOB_FULLSCREEN_ID", jsonResponse.getAdmobInter());
                    MyMeditation.ADS_ADMOB_FULLSCREEN_ID = FastSave.getInstance().getString("ADS_ADMOB_FULLSCREEN_ID", MyMeditation.ADS_ADMOB_FULLSCREEN_ID);

                    FastSave.getInstance().saveString("ADS_ADMOB_INTER1", jsonResponse.getAdmobInter1());
                    FastSave.getInstance().saveString("ADS_ADMOB_INTER2", jsonResponse.getAdmobInter2());
                    FastSave.getInstance().saveString("ADS_ADMOB_INTER3", jsonResponse.getAdmobInter3());
                    FastSave.getInstance().saveString("ADS_ADMOB_INTER4", jsonResponse.getAdmobInter4());
                    MyMeditation.ADS_ADMOB_INTER1 = FastSave.getInstance().getString("ADS_ADMOB_INTER1", MyMeditation.ADS_ADMOB_INTER1);
                    MyMeditation.ADS_ADMOB_INTER2 = FastSave.getInstance().getString("ADS_ADMOB_INTER2", MyMeditation.ADS_ADMOB_INTER2);
                    MyMeditation.ADS_ADMOB_INTER3 = FastSave.getInstance().getString("ADS_ADMOB_INTER3", MyMeditation.ADS_ADMOB_INTER3);
                    MyMeditation.ADS_ADMOB_INTER4 = FastSave.getInstance().getString("ADS_ADMOB_INTER4", MyMeditation.ADS_ADMOB_INTER4);

                    FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID", jsonResponse.getAdmobNative());
                    MyMeditation.ADS_ADMOB_NATIVE_ID = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID", MyMeditation.ADS_ADMOB_NATIVE_ID);
                    FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID1", jsonResponse.getAdmobNative1());
                    FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID2", jsonResponse.getAdmobNative2());
                    FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID3", jsonResponse.getAdmobNative3());
                    FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID4", jsonResponse.getAdmobNative4());
                    MyMeditation.ADS_ADMOB_NATIVE_ID1 = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID1", MyMeditation.ADS_ADMOB_NATIVE_ID1);
                    MyMeditation.ADS_ADMOB_NATIVE_ID2 = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID2", MyMeditation.ADS_ADMOB_NATIVE_ID2);
                    MyMeditation.ADS_ADMOB_NATIVE_ID3 = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID3", MyMeditation.ADS_ADMOB_NATIVE_ID3);
                    MyMeditation.ADS_ADMOB_NATIVE_ID4 = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID4", MyMeditation.ADS_ADMOB_NATIVE_ID4);

                    FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID", jsonResponse.getAdmobOpenAds());
                    MyMeditation.ADS_ADMOB_OPEN_ID = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID", MyMeditation.ADS_ADMOB_OPEN_ID);
                    FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID1", jsonResponse.getAdmobOpenAds1());
                    FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID2", jsonResponse.getAdmobOpenAds2());
                    FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID3", jsonResponse.getAdmobOpenAds3());
                    FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID4", jsonResponse.getAdmobOpenAds4());
                    MyMeditation.ADS_ADMOB_OPEN_ID1 = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID1", MyMeditation.ADS_ADMOB_OPEN_ID1);
                    MyMeditation.ADS_ADMOB_OPEN_ID2 = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID2", MyMeditation.ADS_ADMOB_OPEN_ID2);
                    MyMeditation.ADS_ADMOB_OPEN_ID3 = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID3", MyMeditation.ADS_ADMOB_OPEN_ID3);
                    MyMeditation.ADS_ADMOB_OPEN_ID4 = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID4", MyMeditation.ADS_ADMOB_OPEN_ID4);

                    FastSave.getInstance().saveString("ADS_APPLOVIN_BANNER_ID", jsonResponse.getAppLovinBanner());
                    MyMeditation.ADS_APPLOVIN_BANNER_ID = FastSave.getInstance().getString("ADS_APPLOVIN_BANNER_ID", MyMeditation.ADS_APPLOVIN_BANNER_ID);

                    FastSave.getInstance().saveString("ADS_APPLOVIN_FULLSCREEN_ID", jsonResponse.getAppLovinFull());
                    MyMeditation.ADS_APPLOVIN_FULLSCREEN_ID = FastSave.getInstance().getString("ADS_APPLOVIN_FULLSCREEN_ID", MyMeditation.ADS_APPLOVIN_FULLSCREEN_ID);

                    FastSave.getInstance().saveString("ADS_APPLOVIN_NATIVE_ID", jsonResponse.getAppLovinNative());
                    MyMeditation.ADS_APPLOVIN_NATIVE_ID = FastSave.getInstance().getString("ADS_APPLOVIN_NATIVE_ID", MyMeditation.ADS_APPLOVIN_NATIVE_ID);

                    FastSave.getInstance().saveString("ADS_APPLOVIN_MEDIUMREC_ID", jsonResponse.getAppLovinMERC());
                    MyMeditation.ADS_APPLOVIN_MEDIUMREC_ID = FastSave.getInstance().getString("ADS_APPLOVIN_MEDIUMREC_ID", MyMeditation.ADS_APPLOVIN_MEDIUMREC_ID);

                    FastSave.getInstance().saveString("ADS_FACEBOOK_BANNER_ID", jsonResponse.getFbBannr());
                    MyMeditation.ADS_FACEBOOK_BANNER_ID = FastSave.getInstance().getString("ADS_FACEBOOK_BANNER_ID", MyMeditation.ADS_FACEBOOK_BANNER_ID);

                    FastSave.getInstance().saveString("ADS_FACEBOOK_FULLSCREEN_ID", jsonResponse.getFbInter());
                    MyMeditation.ADS_FACEBOOK_FULLSCREEN_ID = FastSave.getInstance().getString("ADS_FACEBOOK_FULLSCREEN_ID", MyMeditation.ADS_FACEBOOK_FULLSCREEN_ID);

                    FastSave.getInstance().saveString("ADS_FACEBOOK_NATIVE_ID", jsonResponse.getFbNative());
                    MyMeditation.ADS_FACEBOOK_NATIVE_ID = FastSave.getInstance().getString("ADS_FACEBOOK_NATIVE_ID", MyMeditation.ADS_FACEBOOK_NATIVE_ID);

                    FastSave.getInstance().saveString("ADS_FACEBOOK_NATIVE_BANNER_ID", jsonResponse.getFbNativeBnnr());
                    MyMeditation.ADS_FACEBOOK_NATIVE_BANNER_ID = FastSave.getInstance().getString("ADS_FACEBOOK_NATIVE_BANNER_ID", MyMeditation.ADS_FACEBOOK_NATIVE_BANNER_ID);

                    //-------------Ads Details------------

                    FastSave.getInstance().saveString("adType", jsonResponse.getAdType());
                    // adType later decides which branch of showAllAds runs, so it must be set
                    // before getConsentStatus.
                    MyMeditation.adType = FastSave.getInstance().getString("adType", MyMeditation.adType);

                    FastSave.getInstance().saveString("bckAds", jsonResponse.getBckAd());
                    // The value of the "bckAds" entry, stored as a string.
                    MyMeditation.isBckAds = FastSave.getInstance().getString("bckAds", MyMeditation.isBckAds);

                    // The raw list from the response, replaced a few lines later by the copy read
                    // back from storage.
                    myAppMarketingList = jsonResponse.getAdvertise_List();

                    // The list is written as JSON under "custAds" and then read back. A null list
                    // is written as "null", which reads back as null, and loadDataCustomads turns
                    // that into an empty list.
                    saveDataCustomAds(jsonResponse.getAdvertise_List());
                    // apply updates the in-memory preferences at once, so the read straight after
                    // the save sees the new JSON.
                    loadDataCustomads();

                    // A fresh list holding the same elements as myAppMarketingList.
                    List<CustomAdModel> myCustom = new ArrayList<>();

                    for (int i = 0; i < myAppMarketingList.size(); i++) {
                        myCustom.add(myAppMarketingList.get(i));
                    }

                    // An empty list leaves the current custom ad in place.
                    if (!myCustom.isEmpty()) {
                        // pick a random custom ad
                        int i = (int) (Math.random() * myCustom.size());
                        // The chosen ad's fields are copied one by one onto the existing
                        // MyMeditation.customAdModel object rather than replacing it.
                        MyMeditation.customAdModel.setAd_id(myCustom.get(i).getAd_id());
                        MyMeditation.customAdModel.setApp_name(myCustom.get(i).getApp_name());
                        MyMeditation.customAdModel.setApp_packageName(myCustom.get(i).getApp_packageName());
                        MyMeditation.customAdModel.setApp_logo(myCustom.get(i).getApp_logo());
                        MyMeditation.customAdModel.setApp_banner(myCustom.get(i).getApp_banner());
                        MyMeditation.customAdModel.setApp_shortDecription(myCustom.get(i).getApp_shortDecription());
                        MyMeditation.customAdModel.setApp_rating(myCustom.get(i).getApp_rating());
                        MyMeditation.customAdModel.setApp_download(myCustom.get(i).getApp_download());
                        MyMeditation.customAdModel.setApp_AdFormat(myCustom.get(i).getApp_AdFormat());
                        MyMeditation.customAdModel.setApp_buttonName(myCustom.get(i).getApp_buttonName());
                    }

                    // Consent starts only after every setting is stored, because it uses
                    // ADMOB_APP_ID and leads to showAllAds, which reads adType.
                    getConsentStatus();
                } else {
                    // With no body, no settings are stored and no consent or ad step runs.
                    HomeScreen();
                }
            }

            @Override
            public void onFailure(Call<AdsData> call, Throwable t) {
                // A network or parsing failure skips consent and ads entirely.
                Log.e("Server Error", t.getMessage());
                HomeScreen();
            }
        });
    }


    /**
     * Reads the "block_location" JSON into locationsList. A missing key gives a null string, Gson
     * returns null for it, and the list becomes empty.
     */
    private void loadData() {
        // method to load arraylist from shared prefs
        // initializing our shared prefs with name as
        // shared preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);

        // creating a variable for gson.
        Gson gson = new Gson();
        // below line is to get to string present from our
        // shared prefs if not present setting it as null.
        String json = sharedPreferences.getString("block_location", null);
        // below line is to get the type of our array list.
        Type type = new TypeToken<ArrayList<LocationsValue>>() {
        }.getType();

        // in below line we are getting data from gson
        // and saving it to our array list
        locationsList = gson.fromJson(json, type);

        // checking below if the array list is null
        if (locationsList == null) {
            // if nothing was stored
            // creating a new array list.
            locationsList = new ArrayList<>();
        }
    }

    /**
     * Writes the list as JSON under "block_location" in the "shared preferences" file; apply saves
     * in the background but updates memory immediately.
     */
    private void saveData(List<LocationsValue> arraylist) {
        // method for saving the data in array list.
        // creating a variable for storing data in
        // shared preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);

        // creating a variable for editor to
        // store data in shared preferences.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // creating a new variable for gson.
        Gson gson = new Gson();

        // getting data from gson and storing it in a string.
        String json = gson.toJson(arraylist);

        // below line is to save data in shared
        // prefs in the form of string.
        editor.putString("block_location", json);

        // below line is to apply changes
        // and save data in shared prefs.
        editor.apply();

    }

    /**
     * Same round trip as loadData, but for the "custAds" key and CustomAdModel items.
     */
    private void loadDataCustomads() {
        // method to load arraylist from shared prefs
        // initializing our shared prefs with name as
        // shared preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);

        // creating a variable for gson.
        Gson gson = new Gson();
        // below line is to get to string present from our
        // shared prefs if not present setting it as null.
        String json = sharedPreferences.getString("custAds", null);
        // below line is to get the type of our array list.
        Type type = new TypeToken<ArrayList<CustomAdModel>>() {
        }.getType();

        // in below line we are getting data from gson
        // and saving it to our array list
        myAppMarketingList = gson.fromJson(json, type);

        // checking below if the array list is null
        if (myAppMarketingList == null) {
            // if nothing was stored
            // creating a new array list.
            myAppMarketingList = new ArrayList<>();
        }
    }

    /**
     * Stores the custom-ad list under "custAds"; loadDataCustomads reads this entry straight after
     * the call.
     */
    private void saveDataCustomAds(List<CustomAdModel> arraylist) {
        // method for saving the data in array list.
        // creating a variable for storing data in
        // shared preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);

        // creating a variable for editor to
        // store data in shared preferences.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // creating a new variable for gson.
        Gson gson = new Gson();

        // getting data from gson and storing it in a string.
        String json = gson.toJson(arraylist);

        // below line is to save data in shared
        // prefs in the form of string.
        editor.putString("custAds", json);

        // below line is to apply changes
        // and save data in shared prefs.
        editor.apply();

    }

    /**
     * Finishing after startActivity removes the splash, so Back from the main screen does not
     * return here.
     */
    private void HomeScreen() {
                startActivity(new Intent(Meditation_Splash_Women.this,Meditation_MainActivity.class));
                finish();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity; ExitApp then also moves the whole task to
        // the background.
        super.onBackPressed();
        ExitApp();
    }

    private void ExitApp() {
        moveTaskToBack(true);
        finish();
    }

    /**
     * Picks the next of five AdMob open-ad ids from the static counter in AdsAdmobHelper, then
     * loads and shows that ad. Calls 1 to 5 use ID, ID1, ID2, ID3 and ID4. The fifth call resets
     * the counter to 0, so the sixth call uses ID again. A counter outside 1 to 5 leaves openId
     * unchanged.
     */
    public void showAppOpenAd() {
        // rotate through the five app open ad ids
        AdsAdmobHelper.adLoadCountAdOpen++;
        if (AdsAdmobHelper.adLoadCountAdOpen == 1) {
            AdsAdmobHelper.openId = MyMeditation.ADS_ADMOB_OPEN_ID;
        } else if (AdsAdmobHelper.adLoadCountAdOpen == 2) {
            AdsAdmobHelper.openId = MyMeditation.ADS_ADMOB_OPEN_ID1;
        } else if (AdsAdmobHelper.adLoadCountAdOpen == 3) {
            AdsAdmobHelper.openId = MyMeditation.ADS_ADMOB_OPEN_ID2;
        } else if (AdsAdmobHelper.adLoadCountAdOpen == 4) {
            AdsAdmobHelper.openId = MyMeditation.ADS_ADMOB_OPEN_ID3;
        } else if (AdsAdmobHelper.adLoadCountAdOpen == 5) {
            AdsAdmobHelper.openId = MyMeditation.ADS_ADMOB_OPEN_ID4;
            AdsAdmobHelper.adLoadCountAdOpen = 0;
        }
        AdRequest request = new AdRequest.Builder().build();
        // Loads asynchronously; every outcome in the callbacks ends in HomeScreen.
        AppOpenAd.load(this, AdsAdmobHelper.openId, request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load skips the ad and goes straight to the main screen.
                        appOpenAd = null;
                        HomeScreen();
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        // The ad is shown as soon as it loads; the callback registered next
                        // handles its dismissal.
                        appOpenAd.show(Meditation_Splash_Women.this);
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clears the reference and leaves the splash once the user closes
                                // the ad.
                                appOpenAd = null;
                                HomeScreen();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // An ad that cannot be shown also ends the splash.
                                appOpenAd = null;
                                HomeScreen();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }
                });
    }

    private void showAllAds() {
        // Only "admob", "adx", "fb" and "custom" lead to an ad and then HomeScreen; any other type
        // goes straight to HomeScreen. Switching on a null adType throws a NullPointerException.
        switch (MyMeditation.adType) {
            case "admob":
            case "adx": {
                // Opening the ad is posted 100 ms later on the main looper instead of running
                // inside the calling callback.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAppOpenAd();
                    }
                }, 100);
                break;
            }
            case "fb":
            case "custom": {
                // The "fb" and "custom" types both use the custom launch ad instead of an AdMob
                // one.
                showCustomAppOpen();
                break;
            }
            default:
                HomeScreen();
        }
    }

    /**
     * Hands the custom launch ad to CustomAdsShow; HomeScreen runs only when that class calls
     * callbackCall.
     */
    private void showCustomAppOpen() {
        CustomAdsShow.showCustomAppOpenAd(Meditation_Splash_Women.this, new CustomAdsShow.MyCallback() {
            @Override
            public void callbackCall() {
                HomeScreen();
            }
        });
    }

    /**
     * For request 1001, reads the developer-options setting again and closes the bottom sheet once
     * it is off; any exception from the settings read is printed and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            try {
                // A value of 0, which is also the default when the setting is absent, means
                // developer options are off.
                if (Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 0) {
                    if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
