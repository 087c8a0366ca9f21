// Stand-in for Google Mobile Ads (AdMob): base of the load callbacks; a callback overrides what it handles.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
