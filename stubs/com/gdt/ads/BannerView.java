package com.gdt.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banner (an outside ad service, not rebuilt): an empty grey banner
 * strip. It fetches and shows no ad.
 */
public class BannerView extends View {

    public BannerView(Activity activity, String appID, String posID) {
        super(activity);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void loadAD() {
        setBackgroundColor(Color.parseColor("#eeeeee"));
    }
}
