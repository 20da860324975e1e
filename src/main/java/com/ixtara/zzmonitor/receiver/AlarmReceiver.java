package com.ixtara.zzmonitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtara.zzmonitor.service.MonitorService;

/**
 * 名    称：定时广播。The alarm that MonitorService sets lands here and starts the next round.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MonitorService.class));
    }
}
