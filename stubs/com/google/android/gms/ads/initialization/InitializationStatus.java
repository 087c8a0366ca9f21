// Stand-in for Google Mobile Ads (AdMob): the status handed to OnInitializationCompleteListener (the app reads none of it).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
