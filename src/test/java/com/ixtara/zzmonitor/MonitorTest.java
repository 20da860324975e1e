package com.ixtara.zzmonitor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.Spinner;

import com.ixtara.zzmonitor.activity.settings.SettingAboutActivity;
import com.ixtara.zzmonitor.bean.Alert;
import com.ixtara.zzmonitor.bean.Setting;
import com.ixtara.zzmonitor.bean.Site;
import com.ixtara.zzmonitor.service.MonitorService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MonitorTest extends AppTest {

    private HttpServer server;
    private final List<String> fetched = Collections.synchronizedList(new ArrayList<String>());

    /** A site on 127.0.0.1 answers with the status its path names: /404 answers 404. */
    @Before
    public void startSites() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Location", "http://127.0.0.1/200");
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopSites() {
        server.stop(0);
    }

    private String site(String status) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + status;
    }

    private static List<Alert> awaitAlerts(int count) throws InterruptedException {
        for (int i = 0; i < 200 && DataSupport.order("id").find(Alert.class).size() < count; i++) {
            Thread.sleep(50);
        }
        return DataSupport.order("site_id").find(Alert.class);
    }

    private static MonitorService startService(Intent intent) {
        return Robolectric.buildService(MonitorService.class, intent).create().startCommand(0, 1).get();
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void monitoringRecordsEachFailingSiteAndRunsAgainOnItsAlarm() throws Exception {
        MainActivity home = launch();
        Intent started = shadowOf(home.getApplication()).getNextStartedService();
        SitesTest.site("暂停", site("500"), null, 0, 1);
        ContentValues paused = new ContentValues();
        paused.put("monitor", 0);
        DataSupport.update(Site.class, paused, 1);
        for (String status : asList("200", "204", "302", "404", "500")) {
            SitesTest.site("site" + status, site(status), null, 1, 1);
        }
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        SitesTest.site("down", "http://127.0.0.1:" + closed.getLocalPort() + "/", null, 1, 1);
        closed.close();

        startService(started);
        List<Alert> alerts = awaitAlerts(5);
        List<String> paths = new ArrayList<>(fetched);
        Collections.sort(paths);
        assertEquals(asList("/200", "/204", "/302", "/404", "/500"), paths);
        List<String> recorded = new ArrayList<>();
        for (Alert alert : alerts) {
            recorded.add(alert.getSiteID() + " " + alert.getCode() + " " + alert.getMessage());
            assertTrue(alert.getCreatedAt().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
        assertEquals(asList("4 204 访问异常", "5 302 网站被重定向", "6 404 网站请求错误", "7 500 服务器错误", "8 0 访问异常"), recorded);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("网站site500访问异常，请检查", shadowOf(shadowOf(notifications).getNotification(7)).getContentText());
        assertEquals(null, shadowOf(notifications).getNotification(3));

        ShadowAlarmManager.ScheduledAlarm alarm = alarm(home);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 3600 * 1000, alarm.getTriggerAtMs());
        alarm.operation.send();
        idle();
        assertEquals(MonitorService.class.getName(),
                shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());

        Activity manage = tap(home, R.id.ll_home_site_manage);
        int row = rowTexts(manage, R.id.rcy_site_manage_list, R.id.rcvi_home_site_name).indexOf("site500");
        Activity detail = tap(manage, rows(manage, R.id.rcy_site_manage_list).get(row));
        assertEquals(asList("服务器错误"), rowTexts(detail, R.id.rcy_site_alert_list, R.id.rcvi_alert_message));
    }

    @Test
    public void withoutNetworkNothingIsFetchedAndTheAlarmIsStillSet() throws Exception {
        MainActivity home = launch();
        SitesTest.site("site500", site("500"), null, 1, 1);
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startService(shadowOf(home.getApplication()).getNextStartedService());
        Thread.sleep(500);
        assertTrue(fetched.isEmpty());
        assertTrue(DataSupport.order("id").find(Alert.class).isEmpty());
        assertEquals(SystemClock.elapsedRealtime() + 3600 * 1000, alarm(home).getTriggerAtMs());
    }

    @Test
    public void settingsStoreTheFrequencyForTheNextAlarmAndOpenHelpAndAbout() {
        MainActivity home = launch();
        Activity settings = tap(home, R.id.ll_home_setting);
        Spinner spinner = settings.findViewById(R.id.spi_monitor_time);
        assertEquals("1小时", spinner.getSelectedItem());
        spinner.setSelection(4);
        idle();
        assertEquals(18000, DataSupport.find(Setting.class, 1).getFrequency());
        startService(new Intent(home, MonitorService.class));
        assertEquals(SystemClock.elapsedRealtime() + 18000 * 1000L, alarm(home).getTriggerAtMs());

        Activity help = tap(settings, R.id.ll_setting_help);
        assertEquals("http://www.jianshu.com/p/04ccc5d27f6a",
                shadowOf((WebView) help.findViewById(R.id.wev_help)).getLastLoadedUrl());
        Activity about = tap(settings, R.id.ll_setting_about);
        assertTrue(about instanceof SettingAboutActivity);
        for (Activity page : asList(help, about, settings)) {
            page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(page.isFinishing());
        }
    }
}
