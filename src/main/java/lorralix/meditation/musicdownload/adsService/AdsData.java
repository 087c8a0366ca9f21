/*
 * Holds a remote ad and app configuration parsed from JSON. Gson fills each field from the key
 * named in its SerializedName annotation, and getters and setters expose the values, so code can
 * also overwrite them after parsing. Keys missing from the JSON leave Strings and Lists null, the
 * int 0 and the booleans false, so a reader must handle those defaults. Many field names differ
 * from their keys (adMobTime becomes AdmobAdInterval, vpnUrl becomes vpnUrls), so a renamed JSON
 * key has to be changed in the annotation, not in the field name. Being Serializable allows Java
 * serialization of an instance, which succeeds only if LocationsValue and CustomAdModel are
 * Serializable too.
 */
package lorralix.meditation.musicdownload.adsService;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdsData implements Serializable {

    /**
     * The JSON key is the singular location. The list keeps the array's element order and is null,
     * not empty, when the key is absent.
     */
    @SerializedName("location")
    private List<LocationsValue> Locations;

    /**
     * my_city, my_state and my_country are stored exactly as given, with no parsing or checks.
     */
    @SerializedName("my_city")
    private String myCity;

    @SerializedName("my_state")
    private String myState;

    @SerializedName("my_country")
    private String myCountry;


    /**
     * Every string field here takes any JSON string, and Gson also turns a JSON number or boolean
     * into its text. A JSON object or array in one of these keys makes the whole parse fail.
     */
    @SerializedName("admob_pub_id")
    private String admob_pub_id;
    @SerializedName("admob_app_id")
    private String admob_app_id;

    /**
     * Four separate fb keys, each stored as given. A missing one stays null, so a consumer must
     * check it before use.
     */
    @SerializedName("fbBannr")
    private String fbBannr;

    @SerializedName("fbInter")
    private String fbInter;

    @SerializedName("fbNative")
    private String fbNative;

    @SerializedName("fbNativeBnnr")
    private String fbNativeBnnr;

    /**
     * These unnumbered Admob keys are independent of the numbered ones below: filling one set
     * never fills the other.
     */
    @SerializedName("AdmobBannr")
    private String AdmobBannr;
    @SerializedName("AdmobInter")
    private String AdmobInter;
    @SerializedName("AdmobNative")
    private String AdmobNative;
    @SerializedName("AdmobOpenAds")
    private String AdmobOpenAds;



    /**
     * Four numbered variants for each of the four Admob kinds, sixteen keys in all, each with its
     * own getter and setter. Nothing in this class chooses among them, so any rotation or fallback
     * is up to the caller.
     */
    @SerializedName("AdmobBannr1")
    private String AdmobBannr1;
    @SerializedName("AdmobBannr2")
    private String AdmobBannr2;
    @SerializedName("AdmobBannr3")
    private String AdmobBannr3;
    @SerializedName("AdmobBannr4")
    private String AdmobBannr4;
    @SerializedName("AdmobInter1")
    private String AdmobInter1;
    @SerializedName("AdmobInter2")
    private String AdmobInter2;
    @SerializedName("AdmobInter3")
    private String AdmobInter3;
    @SerializedName("AdmobInter4")
    private String AdmobInter4;
    @SerializedName("AdmobNative1")
    private String AdmobNative1;
    @SerializedName("AdmobNative2")
    private String AdmobNative2;
    @SerializedName("AdmobNative3")
    private String AdmobNative3;
    @SerializedName("AdmobNative4")
    private String AdmobNative4;
    @SerializedName("AdmobOpenAds1")
    private String AdmobOpenAds1;
    @SerializedName("AdmobOpenAds2")
    private String AdmobOpenAds2;
    @SerializedName("AdmobOpenAds3")
    private String AdmobOpenAds3;
    @SerializedName("AdmobOpenAds4")
    private String AdmobOpenAds4;

    /**
     * A free-form string. No enum or check limits its value, so an unexpected value passes parsing
     * unchanged.
     */
    @SerializedName("adType")
    private String adType;

    /**
     * An int. A missing key gives 0, a quoted number such as "30" is accepted, and a decimal such
     * as 30.5 makes Gson fail the whole parse.
     */
    @SerializedName("adMobTime")
    private int AdmobAdInterval;


    /**
     * All five vpn keys are plain strings. vpnUrl is a single string, not a list, even though the
     * field is named vpnUrls.
     */
    @SerializedName("vpnCountry")
    private String vpnCountry;

    @SerializedName("vpnUrl")
    private String vpnUrls;

    @SerializedName("vpncarrierId")
    private String vpncarrierId;

    @SerializedName("vpnBtn")
    private String VpnBtns;

    @SerializedName("vpnloc")
    private String VpnLocation;

    @SerializedName("extrScreen")
    private String xtraScreen;

    /**
     * countrylist arrives as one unsplit string, not a List. Any splitting is left to whoever
     * reads it.
     */
    @SerializedName("countrylist")
    private String countryList;

    @SerializedName("bckAds")
    private String bckAd;

    /**
     * Unlike the string fields, this key is parsed into CustomAdModel objects, one per JSON array
     * element.
     */
    @SerializedName("Advertise_List")
    private List<CustomAdModel> Advertise_List;


    /**
     * Gson maps the four app_lovin_* keys by annotation, wherever in the class they are declared,
     * so their position among the methods has no effect.
     */
    @SerializedName("app_lovin_bnner_id")
    private String appLovinBanner;
    @SerializedName("app_lovin_full_id")
    private String appLovinFull;
    @SerializedName("app_lovin_native_id")
    private String appLovinNative;
    @SerializedName("app_lovin_merc_id")
    private String appLovinMERC;

    /**
     * Returns the list object itself, so a caller's changes to it change this object's state.
     */
    public List<CustomAdModel> getAdvertise_List() {
        return Advertise_List;
    }

    public void setAdvertise_List(List<CustomAdModel> advertise_List) {
        Advertise_List = advertise_List;
    }

    public List<LocationsValue> getLocations() {
        return Locations;
    }

    public void setLocations(List<LocationsValue> locations) {
        Locations = locations;
    }

    public String getAppLovinBanner() {
        return appLovinBanner;
    }

    public void setAppLovinBanner(String appLovinBanner) {
        this.appLovinBanner = appLovinBanner;
    }

    public String getAppLovinFull() {
        return appLovinFull;
    }

    public void setAppLovinFull(String appLovinFull) {
        this.appLovinFull = appLovinFull;
    }

    public String getAppLovinNative() {
        return appLovinNative;
    }

    public void setAppLovinNative(String appLovinNative) {
        this.appLovinNative = appLovinNative;
    }

    public String getAppLovinMERC() {
        return appLovinMERC;
    }

    public void setAppLovinMERC(String appLovinMERC) {
        this.appLovinMERC = appLovinMERC;
    }


    /**
     * isAppOpen and is_vpn are read as strings, not booleans. A JSON true arrives as the text
     * "true", so readers compare text.
     */
    @SerializedName("isAppOpen")
    private String isAppOpens;

    @SerializedName("is_vpn")
    private String isVpn;
    /**
     * A real boolean. JSON true or false is read directly, and a missing key leaves false.
     */
    @SerializedName("error")
    private boolean error;


    public String getIsAppOpens() {
        return isAppOpens;
    }
    public void setIsAppOpens(String isAppOpens) {
        this.isAppOpens = isAppOpens;
    }
    public String getIsVpn() {
        return isVpn;
    }
    public void setIsVpn(String isVpn) {
        this.isVpn = isVpn;
    }

    @SerializedName("app_pkg")
    private String app_pkg;

    /**
     * Gson fills this from the field and its annotation, not from the isNewApp/setNewApp method
     * names.
     */
    @SerializedName("isNewApp")
    private boolean isNewApp;

    public boolean isNewApp() {
        return isNewApp;
    }

    public void setNewApp(boolean newApp) {
        isNewApp = newApp;
    }

    public String getApp_pkg() {
        return app_pkg;
    }

    public void setApp_pkg(String app_pkg) {
        this.app_pkg = app_pkg;
    }

    public String getFbBannr() {
        return fbBannr;
    }

    public void setFbBannr(String fbBannr) {
        this.fbBannr = fbBannr;
    }

    public String getFbInter() {
        return fbInter;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getFbNativeBnnr() {
        return fbNativeBnnr;
    }

    public void setFbNativeBnnr(String fbNativeBnnr) {
        this.fbNativeBnnr = fbNativeBnnr;
    }

    public String getAdmobBannr() {
        return AdmobBannr;
    }

    public void setAdmobBannr(String admobBannr) {
        AdmobBannr = admobBannr;
    }

    public String getAdmobInter() {
        return AdmobInter;
    }

    public void setAdmobInter(String admobInter) {
        AdmobInter = admobInter;
    }

    public String getAdmobNative() {
        return AdmobNative;
    }

    public void setAdmobNative(String admobNative) {
        AdmobNative = admobNative;
    }

    public String getAdmobOpenAds() {
        return AdmobOpenAds;
    }

    public void setAdmobOpenAds(String admobOpenAds) {
        AdmobOpenAds = admobOpenAds;
    }

    public String getAdmob_pub_id() {
        return admob_pub_id;
    }

    public void setAdmob_pub_id(String admob_pub_id) {
        this.admob_pub_id = admob_pub_id;
    }

    public String getAdmob_app_id() {
        return admob_app_id;
    }

    public void setAdmob_app_id(String admob_app_id) {
        this.admob_app_id = admob_app_id;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getAdmobAdInterval() {
        return AdmobAdInterval;
    }

    public void setAdmobAdInterval(int admobAdInterval) {
        AdmobAdInterval = admobAdInterval;
    }

    public String getVpnCountry() {
        return vpnCountry;
    }

    public void setVpnCountry(String vpnCountry) {
        this.vpnCountry = vpnCountry;
    }

    public String getVpnUrls() {
        return vpnUrls;
    }

    public void setVpnUrls(String vpnUrls) {
        this.vpnUrls = vpnUrls;
    }

    public String getVpncarrierId() {
        return vpncarrierId;
    }

    public void setVpncarrierId(String vpncarrierId) {
        this.vpncarrierId = vpncarrierId;
    }

    public String getVpnBtns() {
        return VpnBtns;
    }

    public void setVpnBtns(String vpnBtns) {
        VpnBtns = vpnBtns;
    }

    public String getVpnLocation() {
        return VpnLocation;
    }

    public void setVpnLocation(String vpnLocation) {
        VpnLocation = vpnLocation;
    }

    public String getXtraScreen() {
        return xtraScreen;
    }

    public void setXtraScreen(String xtraScreen) {
        this.xtraScreen = xtraScreen;
    }

    public String getCountryList() {
        return countryList;
    }

    public void setCountryList(String countryList) {
        this.countryList = countryList;
    }

    public String getAdmobBannr1() {
        return AdmobBannr1;
    }

    public void setAdmobBannr1(String admobBannr1) {
        AdmobBannr1 = admobBannr1;
    }

    public String getAdmobBannr2() {
        return AdmobBannr2;
    }

    public void setAdmobBannr2(String admobBannr2) {
        AdmobBannr2 = admobBannr2;
    }

    public String getAdmobBannr3() {
        return AdmobBannr3;
    }

    public void setAdmobBannr3(String admobBannr3) {
        AdmobBannr3 = admobBannr3;
    }

    public String getAdmobBannr4() {
        return AdmobBannr4;
    }

    public void setAdmobBannr4(String admobBannr4) {
        AdmobBannr4 = admobBannr4;
    }

    public String getAdmobInter1() {
        return AdmobInter1;
    }

    public void setAdmobInter1(String admobInter1) {
        AdmobInter1 = admobInter1;
    }

    public String getAdmobInter2() {
        return AdmobInter2;
    }

    public void setAdmobInter2(String admobInter2) {
        AdmobInter2 = admobInter2;
    }

    public String getAdmobInter3() {
        return AdmobInter3;
    }

    public void setAdmobInter3(String admobInter3) {
        AdmobInter3 = admobInter3;
    }

    public String getAdmobInter4() {
        return AdmobInter4;
    }

    public void setAdmobInter4(String admobInter4) {
        AdmobInter4 = admobInter4;
    }

    public String getAdmobNative1() {
        return AdmobNative1;
    }

    public void setAdmobNative1(String admobNative1) {
        AdmobNative1 = admobNative1;
    }

    public String getAdmobNative2() {
        return AdmobNative2;
    }

    public void setAdmobNative2(String admobNative2) {
        AdmobNative2 = admobNative2;
    }

    public String getAdmobNative3() {
        return AdmobNative3;
    }

    public void setAdmobNative3(String admobNative3) {
        AdmobNative3 = admobNative3;
    }

    public String getAdmobNative4() {
        return AdmobNative4;
    }

    public void setAdmobNative4(String admobNative4) {
        AdmobNative4 = admobNative4;
    }

    public String getAdmobOpenAds1() {
        return AdmobOpenAds1;
    }

    public void setAdmobOpenAds1(String admobOpenAds1) {
        AdmobOpenAds1 = admobOpenAds1;
    }

    public String getAdmobOpenAds2() {
        return AdmobOpenAds2;
    }

    public void setAdmobOpenAds2(String admobOpenAds2) {
        AdmobOpenAds2 = admobOpenAds2;
    }

    public String getAdmobOpenAds3() {
        return AdmobOpenAds3;
    }

    public void setAdmobOpenAds3(String admobOpenAds3) {
        AdmobOpenAds3 = admobOpenAds3;
    }

    public String getAdmobOpenAds4() {
        return AdmobOpenAds4;
    }

    public void setAdmobOpenAds4(String admobOpenAds4) {
        AdmobOpenAds4 = admobOpenAds4;
    }

    public String getMyCity() {
        return myCity;
    }

    public void setMyCity(String myCity) {
        this.myCity = myCity;
    }

    public String getMyState() {
        return myState;
    }

    public void setMyState(String myState) {
        this.myState = myState;
    }

    public String getMyCountry() {
        return myCountry;
    }

    public void setMyCountry(String myCountry) {
        this.myCountry = myCountry;
    }

    /**
     * Returns the bckAds value as stored. Like every getter here it applies no default, so null
     * comes back when the key was absent.
     */
    public String getBckAd() {
        return bckAd;
    }

    public void setBckAd(String bckAd) {
        this.bckAd = bckAd;
    }
}
