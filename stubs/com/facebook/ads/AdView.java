// Stand-in for Meta Audience Network (com.facebook.ads): a banner; a plain View of the banner's height. loadAd never answers.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.heightDp * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        // The stand-in network never answers a request.
    }
}
