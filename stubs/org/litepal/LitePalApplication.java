package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for LitePal's Application (LitePal is not served): the manifest names it, and it keeps
 * the context that Connector opens the database with.
 */
public class LitePalApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
