/*
 * Gson fills each field from the JSON key in its @SerializedName, so field names can change freely
 * but the annotation strings must match the configuration's keys exactly. Every value is a String,
 * rating and download count included, and a key absent from the JSON leaves its field null. Being
 * Serializable, a whole ad can travel in an Intent or Bundle.
 */
package lorralix.meditation.musicdownload.adsService;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One house ad of the configuration's "Advertise_List".
 */
public class CustomAdModel implements Serializable {

    @SerializedName("ad_id")
    private String ad_id;

    @SerializedName("app_name")
    private String app_name;

    /**
     * A non-empty package makes CustomAdsShow treat the ad as loaded, and it is the package whose
     * store page a tap opens.
     */
    @SerializedName("app_packageName")
    private String app_packageName;

    @SerializedName("app_logo")
    private String app_logo;

    @SerializedName("app_banner")
    private String app_banner;

    /**
     * The key has to stay spelled exactly as the configuration sends it, or Gson leaves this field
     * null.
     */
    @SerializedName("app_shortDecription")
    private String app_shortDecription;

    /**
     * Shown as-is in the full-screen ad's rating text; nothing parses it as a number.
     */
    @SerializedName("app_rating")
    private String app_rating;

    /**
     * Shown as-is in the full-screen ad's download text.
     */
    @SerializedName("app_download")
    private String app_download;

    @SerializedName("app_AdFormat")
    private String app_AdFormat;

    /**
     * Label of the call-to-action button in both the banner and the full-screen ads.
     */
    @SerializedName("app_buttonName")
    private String app_buttonName;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_packageName() {
        return app_packageName;
    }

    public void setApp_packageName(String app_packageName) {
        this.app_packageName = app_packageName;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public String getApp_banner() {
        return app_banner;
    }

    public void setApp_banner(String app_banner) {
        this.app_banner = app_banner;
    }

    public String getApp_shortDecription() {
        return app_shortDecription;
    }

    public void setApp_shortDecription(String app_shortDecription) {
        this.app_shortDecription = app_shortDecription;
    }

    public String getApp_rating() {
        return app_rating;
    }

    public void setApp_rating(String app_rating) {
        this.app_rating = app_rating;
    }

    public String getApp_download() {
        return app_download;
    }

    public void setApp_download(String app_download) {
        this.app_download = app_download;
    }

    public String getApp_AdFormat() {
        return app_AdFormat;
    }

    public void setApp_AdFormat(String app_AdFormat) {
        this.app_AdFormat = app_AdFormat;
    }

    public String getApp_buttonName() {
        return app_buttonName;
    }

    public void setApp_buttonName(String app_buttonName) {
        this.app_buttonName = app_buttonName;
    }
}
