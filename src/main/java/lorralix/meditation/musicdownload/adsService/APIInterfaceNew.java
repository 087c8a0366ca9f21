/*
 * Declares one Retrofit GET of lorralix.json, resolved against the client's base URL, with the
 * body parsed into AdsData.
 */
package lorralix.meditation.musicdownload.adsService;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterfaceNew {
    @GET("lorralix.json")
    Call<AdsData> getAdTemplates();
}
