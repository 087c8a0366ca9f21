// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor): holds what NewPipe.init is
// given and the base URL of the YouTube stand-in (system property "youtube.standin.url").
package org.schabi.newpipe.extractor;

import java.io.IOException;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public class NewPipe {
    public static final String SERVICE_URL_PROPERTY = "youtube.standin.url";

    private static Downloader downloader;
    private static Localization preferredLocalization;
    private static ContentCountry preferredContentCountry;

    public static void init(Downloader d, Localization l, ContentCountry c) {
        downloader = d;
        preferredLocalization = l;
        preferredContentCountry = c;
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    /** Fetches path (with its query) from the service through the downloader, adding hl and gl. */
    public static String fetch(String pathAndQuery) throws IOException {
        String base = System.getProperty(SERVICE_URL_PROPERTY);
        if (base == null) throw new IOException("System property " + SERVICE_URL_PROPERTY + " is not set");
        return downloader.get(base + pathAndQuery
                + "&hl=" + preferredLocalization.getLocalizationCode()
                + "&gl=" + preferredContentCountry.getCountryCode());
    }
}
