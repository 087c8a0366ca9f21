/*
 * Fetches pages for the extractor with OkHttp and attaches the cookies kept in an
 * insertion-ordered map. Callers add or remove cookies by key, and
 * updateYoutubeRestrictedModeCookies keeps one of them in step with a preference. get builds the
 * header anew on every call, so a cookie change applies to the next request. The map is guarded by
 * the instance lock, while the one client is shared by all requests.
 */
package lorralix.meditation.musicdownload;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.schabi.newpipe.extractor.downloader.Downloader;

/**
 * The extractor's Downloader over OkHttp. Every request carries the cookies set here, joined into
 * one Cookie header; empty values are left out.
 */
public class Meditation_DownloaderMusicPlayer extends Downloader {
    public static final String YOUTUBE_RESTRICTED_MODE_COOKIE_KEY = "youtube_restricted_mode_key";
    /**
     * Stored as the whole cookie text, since only the map's values, never its keys, go into the
     * header.
     */
    public static final String YOUTUBE_RESTRICTED_MODE_COOKIE = "PREF=f2=8000000";

    private final OkHttpClient client;
    /**
     * Insertion order fixes the order of cookies in the header; setting an existing key replaces
     * its value without moving it.
     */
    private final Map<String, String> cookies = new LinkedHashMap<>();

    private Meditation_DownloaderMusicPlayer(OkHttpClient.Builder builder) {
        client = builder.build();
    }

    /**
     * Makes the instance from builder, or from a plain builder when it is null, and returns it.
     */
    public static Meditation_DownloaderMusicPlayer init(@Nullable OkHttpClient.Builder builder) {
        return new Meditation_DownloaderMusicPlayer(builder != null ? builder : new OkHttpClient.Builder());
    }

    public synchronized void setCookie(String key, String value) {
        cookies.put(key, value);
    }

    public synchronized void removeCookie(String key) {
        cookies.remove(key);
    }

    /**
     * Example: values "a=1", "" and "b=2" give "a=1; b=2"; an empty map gives "".
     */
    public synchronized String getCookies() {
        StringBuilder header = new StringBuilder();
        for (String value : cookies.values()) {
            if (value == null || value.isEmpty()) continue;
            if (header.length() > 0) header.append("; ");
            header.append(value);
        }
        return header.toString();
    }

    /**
     * Sends the restricted mode cookie while the preference youtube_restricted_mode_enabled is on.
     */
    public void updateYoutubeRestrictedModeCookies(Context context) {
        boolean restricted = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.youtube_restricted_mode_enabled), false);
        if (restricted) {
            setCookie(YOUTUBE_RESTRICTED_MODE_COOKIE_KEY, YOUTUBE_RESTRICTED_MODE_COOKIE);
        } else {
            removeCookie(YOUTUBE_RESTRICTED_MODE_COOKIE_KEY);
        }
    }

    @Override
    public String get(String url) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        String cookieHeader = getCookies();
        // With no cookies the header is left off instead of being sent empty.
        if (!cookieHeader.isEmpty()) request.header("Cookie", cookieHeader);
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
            // The body is read in full while the response is open; try-with-resources then closes
            // it.
            return response.body().string();
        }
    }
}
