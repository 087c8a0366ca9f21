package lorralix.meditation.musicdownload.adsService;

import android.os.Handler;
import android.os.Looper;

import lorralix.meditation.musicdownload.MyMeditation;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the ad configuration, rooted at MyMeditation.ad_Url. It is built on each
 * call, so a changed ad_Url applies to the next request.
 */
public class AdAPIClient {

    public static Retrofit getClient() {
        // Callbacks touch the UI (the splash starts activities), so they run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(MyMeditation.ad_Url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}
