/*
 * Declares a service that only overrides onBind, returning null, so binding to it yields no
 * interface.
 */
package com.ixtara.zzmonitor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 守护进程。
 */

public class MonitorProtectService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
