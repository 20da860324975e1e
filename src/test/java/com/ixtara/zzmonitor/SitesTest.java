package com.ixtara.zzmonitor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Switch;

import com.ixtara.zzmonitor.activity.SiteAddActivity;
import com.ixtara.zzmonitor.activity.SiteDetailActivity;
import com.ixtara.zzmonitor.activity.SiteEditActivity;
import com.ixtara.zzmonitor.activity.SiteManageActivity;
import com.ixtara.zzmonitor.bean.Alert;
import com.ixtara.zzmonitor.bean.Site;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

public class SitesTest extends AppTest {

    static Site site(String name, String url, String remark, int monitor, int showHome) {
        Site site = new Site();
        site.setName(name);
        site.setUrl(url);
        site.setRemark(remark);
        site.setMonitor(monitor);
        site.setShowHome(showHome);
        site.save();
        return site;
    }

    static void alert(int siteID, String message, String createdAt) {
        Alert alert = new Alert();
        alert.setSiteID(siteID);
        alert.setCode(500);
        alert.setMessage(message);
        alert.setCreatedAt(createdAt);
        alert.save();
    }

    static String title(Activity activity) {
        return String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    @Test
    public void homeListsHomeSitesMonitoredFirstReloadsAndOpensDetail() {
        site("暂停", "http://paused.example", null, 0, 1);
        site("隐藏", "http://hidden.example", null, 1, 0);
        MainActivity home = launch();
        assertEquals(asList("百度", "暂停"), rowTexts(home, R.id.swipe_target, R.id.rcvi_home_site_name));
        assertEquals(asList("监控中...", "暂停监控"), rowTexts(home, R.id.swipe_target, R.id.rcvi_home_site_monitor));
        assertEquals(View.GONE, home.findViewById(R.id.txv_home_nosite).getVisibility());

        Activity detail = tap(home, rows(home, R.id.swipe_target).get(1));
        assertTrue(detail instanceof SiteDetailActivity);
        assertEquals("暂停", title(detail));

        ContentValues hidden = new ContentValues();
        hidden.put("show_home", 0);
        DataSupport.update(Site.class, hidden, 1);
        DataSupport.update(Site.class, hidden, 3);
        home.sendBroadcast(new Intent("updateSiteList"));
        idle();
        assertTrue(rows(home, R.id.swipe_target).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txv_home_nosite).getVisibility());
    }

    @Test
    public void addFromManagementChecksInputSavesAndRefreshesBothLists() {
        MainActivity home = launch();
        Activity manage = tap(home, R.id.ll_home_site_manage);
        assertEquals("网站管理", title(manage));
        manage.onOptionsItemSelected(new RoboMenuItem(R.id.action_site_manage_add));
        Activity add = start(shadowOf(manage).getNextStartedActivity());
        assertTrue(add instanceof SiteAddActivity);
        View save = add.findViewById(R.id.btn_site_add);

        type(add, R.id.edt_siteadd_url, "http://www.example.com");
        save.performClick();
        assertEquals("网站名称或监控地址不能为空！", toast());
        type(add, R.id.edt_siteadd_name, "示例");
        type(add, R.id.edt_siteadd_url, "ftp://www.example.com");
        save.performClick();
        assertEquals("网站URL地址不合法", toast());
        assertEquals(1, DataSupport.order("id").find(Site.class).size());

        type(add, R.id.edt_siteadd_url, "http://www.example.com");
        type(add, R.id.edt_siteadd_remark, "示例网站");
        ((Switch) add.findViewById(R.id.switch_siteadd_monitor)).setChecked(false);
        save.performClick();
        assertEquals("新增网站成功！", toast());
        assertTrue(add.isFinishing());
        Site saved = DataSupport.where("name = ?", "示例").find(Site.class).get(0);
        assertEquals(asList("http://www.example.com", "示例网站", 0, 1),
                asList(saved.getUrl(), saved.getRemark(), saved.getMonitor(), saved.getShowHome()));
        assertEquals(asList("百度", "示例"), rowTexts(home, R.id.swipe_target, R.id.rcvi_home_site_name));
        assertEquals(asList("百度", "示例"), rowTexts(manage, R.id.rcy_site_manage_list, R.id.rcvi_home_site_name));
    }

    @Test
    public void detailShowsSiteAndAlertsNewestFirstThenEditUpdatesTheSameRow() {
        Site quiet = site("无介绍", "http://quiet.example", "", 0, 0);
        Activity manage = tap(launch(), R.id.ll_home_site_manage);
        Activity detail = tap(manage, rows(manage, R.id.rcy_site_manage_list).get(1));
        assertEquals(asList("无介绍", "http://quiet.example", "暂无网站介绍"), asList(title(detail),
                text(detail, R.id.txv_site_detail_url), text(detail, R.id.txv_site_detail_remark)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txv_site_detail_noalert).getVisibility());

        alert(quiet.getId(), "服务器错误", "2026-12-01 08:00:00");
        alert(2, "网站被重定向", "2026-12-02 08:00:00");
        alert(quiet.getId(), "网站请求错误", "2026-12-03 08:00:00");
        Activity again = tap(manage, rows(manage, R.id.rcy_site_manage_list).get(1));
        assertEquals(asList("网站请求错误", "服务器错误"), rowTexts(again, R.id.rcy_site_alert_list, R.id.rcvi_alert_message));
        assertEquals(asList("2026-12-03 08:00:00", "2026-12-01 08:00:00"), rowTexts(again, R.id.rcy_site_alert_list, R.id.rcvi_alert_date));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_site_detail_edit));
        Activity edit = start(shadowOf(detail).getNextStartedActivity());
        assertTrue(edit instanceof SiteEditActivity);
        assertEquals("http://quiet.example", text(edit, R.id.edt_siteadd_url));
        assertFalse(((Switch) edit.findViewById(R.id.switch_siteadd_monitor)).isChecked());
        assertFalse(((Switch) edit.findViewById(R.id.switch_siteadd_showhome)).isChecked());

        type(edit, R.id.edt_siteadd_name, "");
        edit.findViewById(R.id.btn_site_add).performClick();
        assertEquals("网站名称或监控地址不能为空！", toast());
        assertEquals("无介绍", DataSupport.find(Site.class, quiet.getId()).getName());

        type(edit, R.id.edt_siteadd_name, "有介绍");
        type(edit, R.id.edt_siteadd_url, "https://quiet.example/new");
        type(edit, R.id.edt_siteadd_remark, "新的介绍");
        ((Switch) edit.findViewById(R.id.switch_siteadd_showhome)).setChecked(true);
        edit.findViewById(R.id.btn_site_add).performClick();
        assertEquals("修改网站成功！", toast());
        idle();
        assertEquals(2, DataSupport.order("id").find(Site.class).size());
        Site edited = DataSupport.find(Site.class, quiet.getId());
        assertEquals(asList("有介绍", "https://quiet.example/new", 0, 1),
                asList(edited.getName(), edited.getUrl(), edited.getMonitor(), edited.getShowHome()));
        assertEquals(asList("https://quiet.example/new", "新的介绍"),
                asList(text(detail, R.id.txv_site_detail_url), text(detail, R.id.txv_site_detail_remark)));
        assertEquals(asList("百度", "有介绍"), rowTexts(manage, R.id.rcy_site_manage_list, R.id.rcvi_home_site_name));
    }

    @Test
    public void deleteAsksFirstThenDeletesTheSiteWithItsAlerts() {
        MainActivity home = launch();
        Activity manage = tap(home, R.id.ll_home_site_manage);
        alert(1, "访问异常", "2026-12-01 08:00:00");
        Activity detail = tap(home, rows(home, R.id.swipe_target).get(0));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_site_detail_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, DataSupport.order("id").find(Site.class).size());

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_site_detail_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("已成功删除网站：百度", toast());
        assertNull(DataSupport.find(Site.class, 1));
        assertTrue(DataSupport.where("site_id = ?", "1").find(Alert.class).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txv_home_nosite).getVisibility());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.txv_site_manage_nosite).getVisibility());
        assertTrue(rows(manage, R.id.rcy_site_manage_list).isEmpty());
    }

    @Test
    public void databaseMapsFieldsToSnakeCaseColumnsAndKeepsItsRules() {
        launch();
        Site other = site("其他", "http://other.example", null, 1, 0);
        alert(1, "访问异常", "2026-12-01 08:00:00");
        alert(other.getId(), "服务器错误", "2026-12-02 08:00:00");
        Cursor cursor = Connector.getDatabase().rawQuery("select show_home, site_id, created_at from site, alert"
                + " where site.id = ? and alert.site_id = site.id", new String[]{String.valueOf(other.getId())});
        assertTrue(cursor.moveToFirst());
        assertEquals(asList(0, other.getId(), "2026-12-02 08:00:00"),
                asList(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
        cursor.close();

        assertEquals(asList("其他"), asList(DataSupport.where("show_home = ?", "0").find(Site.class).get(0).getName()));
        assertEquals("其他", DataSupport.order("id desc").find(Site.class).get(0).getName());

        ContentValues values = new ContentValues();
        values.put("name", "改名");
        assertEquals(1, DataSupport.update(Site.class, values, other.getId()));
        assertEquals(asList("百度", "改名"), asList(DataSupport.find(Site.class, 1).getName(),
                DataSupport.find(Site.class, other.getId()).getName()));

        DataSupport.delete(Site.class, 1);
        assertEquals(asList("服务器错误"), asList(DataSupport.order("id").find(Alert.class).get(0).getMessage()));
        assertEquals(1, DataSupport.order("id").find(Alert.class).size());
        assertEquals(1, DataSupport.order("id").find(Site.class).size());
    }
}
