// Stand-in for Google Mobile Ads (AdMob): listener of an AdLoader; a listener overrides what it handles.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
