// Stand-in for Google User Messaging Platform (consent): a consent form (none is ever loaded here).
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener dismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
