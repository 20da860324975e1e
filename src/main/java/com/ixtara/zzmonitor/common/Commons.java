/*
 * Holds the ad SDK's app id and the splash ad slot id.
 */
package com.ixtara.zzmonitor.common;

/**
 * 名    称：常量定义
 */

public class Commons {

    public static final String GDT_APPID = "YOUR_GDT_APP_ID";
    // 开屏广告位
    public static final String GDT_SplashAD_ID = "YOUR_GDT_SPLASH_AD_ID";

}
