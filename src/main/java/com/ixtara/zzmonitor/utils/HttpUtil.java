package com.ixtara.zzmonitor.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 名    称：HTTP工具。
 */
public class HttpUtil {

    /**
     * The status code of a GET of url. Redirects are not followed, so a 3xx comes back as it is.
     * A site that cannot be reached gives 0.
     */
    public static int getHttpResponseCode(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection.getResponseCode();
        } catch (IOException e) {
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
