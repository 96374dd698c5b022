/*
 * Stand-in for the ads SDK's banner view: a plain box that shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** loads a banner: nothing to load here */
    public void loadAd(AdRequest request) {
    }
}
