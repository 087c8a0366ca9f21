// Stand-in for Meta Audience Network (com.facebook.ads): the media or icon view of a native ad; a plain View.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
