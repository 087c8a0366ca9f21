package lorralix.meditation.musicdownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

import org.schabi.newpipe.extractor.localization.ContentCountry;

/**
 * The content language and country chosen in the preferences (content_language_key,
 * content_country_key; defaults default_language_value, default_country_value), as the extractor
 * takes them.
 */
public class Localization {

    public static org.schabi.newpipe.extractor.localization.Localization getPreferredLocalization(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return new org.schabi.newpipe.extractor.localization.Localization(prefs.getString(
                context.getString(R.string.content_language_key), context.getString(R.string.default_language_value)));
    }

    public static ContentCountry getPreferredContentCountry(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return new ContentCountry(prefs.getString(
                context.getString(R.string.content_country_key), context.getString(R.string.default_country_value)));
    }

    /**
     * Makes numbers and dates formatted by the app follow the preferred language and country.
     * Needs the application created (MyMeditation.getContext).
     */
    public static void init() {
        final Context context = MyMeditation.getContext();
        Locale.setDefault(Locale.Category.FORMAT, new Locale(
                getPreferredLocalization(context).getLocalizationCode(),
                getPreferredContentCountry(context).getCountryCode()));
    }
}
