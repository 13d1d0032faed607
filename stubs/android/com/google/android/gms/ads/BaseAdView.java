// Stand-in for the ads SDK's base ad view: an empty grey slot of the ad's height; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdRequest request;

    public BaseAdView(Context context) {
        super(context);
        setBackgroundColor(0xFFDDDDDD);
    }

    public void setAdSize(AdSize size) {
        if (size != null) {
            float density = getResources().getDisplayMetrics().density;
            setMinimumHeight(Math.round(size.height * density));
        }
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
