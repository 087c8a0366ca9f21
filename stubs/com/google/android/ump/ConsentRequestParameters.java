// Stand-in for Google User Messaging Platform (consent): parameters of a consent info update.
package com.google.android.ump;

public class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;
    private final String adMobAppId;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent, String adMobAppId) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.adMobAppId = adMobAppId;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;
        private String adMobAppId;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public Builder setAdMobAppId(String adMobAppId) {
            this.adMobAppId = adMobAppId;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent, adMobAppId);
        }
    }
}
