// Stand-in for the NewPipe extractor's Localization: the content language code, e.g. "en".
package org.schabi.newpipe.extractor.localization;

public class Localization {
    private final String localizationCode;

    public Localization(String localizationCode) {
        this.localizationCode = localizationCode;
    }

    public String getLocalizationCode() {
        return localizationCode;
    }
}
