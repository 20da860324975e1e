package com.ixtara.zzmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixtara.zzmonitor.activity.SettingActivity;
import com.ixtara.zzmonitor.activity.SiteManageActivity;
import com.ixtara.zzmonitor.activity.SiteToolsActivity;
import com.ixtara.zzmonitor.bean.Setting;
import com.ixtara.zzmonitor.bean.Site;
import com.ixtara.zzmonitor.service.MonitorService;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/**
 * Starts the app from its launcher activity; README's start command runs this and it prints what
 * the home screen lists.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherSeedsOnceStartsMonitoringAndOpensTheHomeScreens() {
        MainActivity home = launch();

        Site site = DataSupport.find(Site.class, 1);
        assertEquals(Arrays.asList("百度", "http://www.baidu.com", 1, 1),
                Arrays.asList(site.getName(), site.getUrl(), site.getMonitor(), site.getShowHome()));
        assertEquals(3600, DataSupport.find(Setting.class, 1).getFrequency());
        List<String> names = rowTexts(home, R.id.swipe_target, R.id.rcvi_home_site_name);
        List<String> urls = rowTexts(home, R.id.swipe_target, R.id.rcvi_home_site_url);
        List<String> states = rowTexts(home, R.id.swipe_target, R.id.rcvi_home_site_monitor);
        for (int i = 0; i < names.size(); i++) {
            System.out.println("首页: " + names.get(i) + "  " + urls.get(i) + "  " + states.get(i));
        }
        assertEquals(Arrays.asList("百度"), names);
        assertEquals(MonitorService.class.getName(),
                shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());

        launch();
        assertEquals(1, DataSupport.where("name = ?", "百度").find(Site.class).size());
        assertEquals(1, DataSupport.order("id").find(Setting.class).size());

        assertTrue(tap(home, R.id.ll_home_site_manage) instanceof SiteManageActivity);
        assertTrue(tap(home, R.id.ll_home_site_tools) instanceof SiteToolsActivity);
        assertTrue(tap(home, R.id.ll_home_setting) instanceof SettingActivity);
    }

    @Test
    public void homeScreenStopsTurningTheWheelOnceDestroyed() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        Thread.sleep(50);
        idle();
        Thread.sleep(50);
        assertFalse(home.handler.hasMessages(1));
    }
}
