/*
 * Runs one check pass each time it is started and then schedules the next start. When the device
 * is online, a background thread loads every site whose monitor value is 1 and requests its URL;
 * any response code other than 200 raises a notification and saves an Alert holding the site id,
 * the code, a message chosen by code range and a timestamp. Online or not, the service then reads
 * a frequency in seconds from the Setting row with id 1 and sets a single wakeup alarm that
 * broadcasts to AlarmReceiver after that delay. Each start sets only that one alarm.
 */
package com.ixtara.zzmonitor.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ixtara.zzmonitor.bean.Alert;
import com.ixtara.zzmonitor.bean.Setting;
import com.ixtara.zzmonitor.bean.Site;
import com.ixtara.zzmonitor.receiver.AlarmReceiver;
import com.ixtara.zzmonitor.utils.HttpUtil;
import com.ixtara.zzmonitor.utils.NotifyUtil;
import com.ixtara.zzmonitor.utils.Util;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 名    称：监控服务。
 */

public class MonitorService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(fd, writer, args);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the check is skipped when offline; the alarm below is still set, so a later start
        // can check again once a network is back.
        if (Util.isNetworkAvailable(this.getApplicationContext())) {

            // The HTTP requests and database writes run on a new thread, so onStartCommand does
            // not wait for them and the alarm is set while this thread may still be running.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Makes sure the LitePal database is opened or created before it is queried.
                    Connector.getDatabase();

                    // Only sites with monitor 1 are checked; paused sites with 0 are left out.
                    List<Site> siteList = DataSupport
                            .where("monitor = ?", "1")
                            .order("monitor desc")
                            .find(Site.class);
                    for (Site siteModel : siteList) {
                        // 获取Http Response返回码。
                        int code = HttpUtil.getHttpResponseCode(siteModel.getUrl());
                        // Only 200 counts as healthy, so for example 204 or 301 also produces a
                        // notification and an alert.
                        if (code != HttpURLConnection.HTTP_OK) {
                            /**
                             * 1、根据不同的返回码进行处理，并保存到数据库。
                             * 2、必须参数有SiteID，返回码，Message，当前时间。
                             */
                            NotifyUtil.showNotify(MonitorService.this.getApplicationContext(),
                                    siteModel.getId(), "网站" + siteModel.getName() + "访问异常，请检查");

                            Alert alert = new Alert();
                            alert.setSiteID(siteModel.getId());
                            alert.setCode(code);
                            // Ranges: 300 to 399 is a redirect, 400 to 499 a request error, 500
                            // and above a server error; anything else, such as 204, falls to the
                            // generic access error.
                            if (code >= HttpURLConnection.HTTP_MULT_CHOICE && code < HttpURLConnection.HTTP_BAD_REQUEST) {
                                alert.setMessage("网站被重定向");
                            } else if (code >= HttpURLConnection.HTTP_BAD_REQUEST && code < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                alert.setMessage("网站请求错误");
                            } else if (code >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                alert.setMessage("服务器错误");
                            } else {
                                alert.setMessage("访问异常");
                            }
                            // 获取当前时间，保存到数据库。
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                            // The time is formatted in the device's default time zone and stored
                            // as text, which AlertAdapter shows as is.
                            alert.setCreatedAt(df.format(new Date()));
                            // One Alert row is saved per failing site per pass, so a site that
                            // keeps failing gains a row every cycle.
                            alert.save();
                        }
                    }
                }
            }).start();
        } else {    // 不具备联网条件。
            // TODO:此时可以取消AlarmReceiver的定时。
            Log.i("MonitorService", "无网络，暂停监控");
        }

        //再次设置定时任务，此处为集成了定时器Alarm。
        Setting setting = DataSupport.find(Setting.class, 1);
        // The frequency is in seconds; for example 300 puts the trigger 300000 ms after the
        // current elapsed time.
        int frequency = setting.getFrequency();    // 自定义的频率。

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Elapsed realtime keeps counting during deep sleep, and the WAKEUP alarm type wakes the
        // device to deliver the broadcast.
        long triggerAtTime = SystemClock.elapsedRealtime() + frequency * 1000;
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);//先定义一个Intent，指向AlarmReceiver
        // The same intent and request code 0 give an equal PendingIntent on every start, so each
        // set replaces any alarm still pending instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
