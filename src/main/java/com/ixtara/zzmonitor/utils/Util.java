package com.ixtara.zzmonitor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 名    称：通用工具。
 */
public class Util {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * An http or https address with a host, the form MonitorService can fetch.
     */
    public static boolean isURL(String str) {
        try {
            URL url = new URL(str);
            return (url.getProtocol().equals("http") || url.getProtocol().equals("https"))
                    && url.getHost().length() > 0;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * A dotted IPv4 address: four numbers from 0 to 255.
     */
    public static boolean isIPAddress(String str) {
        return str.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }
}
