// Stand-in for the ad service's AdView: no network, never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad is ever filled, so the listener, if any, only hears of the failure.
        if (adListener != null) {
            adListener.onAdFailedToLoad(0);
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
