// Stand-in for Google Mobile Ads (AdMob): the error of a failed load (the stand-in answers every load with "No fill.").
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
