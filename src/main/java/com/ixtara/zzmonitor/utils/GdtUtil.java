package com.ixtara.zzmonitor.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.gdt.ads.BannerView;
import com.ixtara.zzmonitor.common.Commons;

/**
 * 名    称：广告工具。
 */
public class GdtUtil {

    /**
     * Puts the banner of the ad slot posID, under the app's Commons.GDT_APPID, into layout and
     * loads it.
     */
    public static void showBannerAD(Activity activity, RelativeLayout layout, String posID) {
        BannerView banner = new BannerView(activity, Commons.GDT_APPID, posID);
        layout.addView(banner);
        banner.loadAD();
    }
}
