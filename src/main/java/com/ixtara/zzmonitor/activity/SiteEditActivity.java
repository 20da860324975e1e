/*
 * Shows an edit form for one stored site, picked by the integer "SiteID" extra of the launching
 * intent, and fills the name, URL and remark fields and two switches from that record. The
 * switches do not get read at save time; their listeners keep two int flags (1 on, 0 off) in
 * fields, and the save button writes those flags. Saving needs a non-empty name and URL, updates
 * the row through LitePal by the loaded record's id, sends the "updateSiteList" and
 * "updateSiteSingle" broadcasts so other screens can reload, then closes. The up arrow closes
 * without saving.
 */
package com.ixtara.zzmonitor.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.bean.Site;
import com.ixtara.zzmonitor.utils.Util;

import org.litepal.crud.DataSupport;

public class SiteEditActivity extends AppCompatActivity {

    private EditText edtSiteName, edtSiteURL, edtSiteRemark;
    private Switch switchSiteShowHome, switchSiteMonitor;
    private Button btnSiteAdd;
    /**
     * Flags mirroring the two switches, seeded from the record in onCreate, changed only by the
     * switch listeners, and written as the "show_home" and "monitor" columns on save.
     */
    private int showHome, isMonitor;
    /**
     * Record loaded once in onCreate; only its id is used later, to pick the row the save updates.
     */
    private Site site;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_site_add);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Falls back to 0 when the caller passes no "SiteID" extra.
        int SiteID = getIntent().getIntExtra("SiteID", 0);
        //加载数据模型
        site = DataSupport.find(Site.class, SiteID);

        edtSiteName = findViewById(R.id.edt_siteadd_name);
        edtSiteURL = findViewById(R.id.edt_siteadd_url);
        edtSiteRemark = findViewById(R.id.edt_siteadd_remark);
        edtSiteName.setText(site.getName());
        edtSiteURL.setText(site.getUrl());
        edtSiteRemark.setText(site.getRemark());


        switchSiteShowHome = findViewById(R.id.switch_siteadd_showhome);
        switchSiteMonitor = findViewById(R.id.switch_siteadd_monitor);
        //初始化是否在首页显示
        showHome = site.getShowHome();
        //初始化是否实时监控
        isMonitor = site.getMonitor();
        // Only a stored 0 unchecks a switch; any other value leaves the switch as the layout set
        // it.
        if (showHome == 0){
            switchSiteShowHome.setChecked(false);
        }
        if (isMonitor == 0){
            switchSiteMonitor.setChecked(false);
        }
        // Keeps showHome in step with the switch, e.g. turning it off sets 0, so the save button
        // writes the user's latest choice.
        switchSiteShowHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //选中在首页显示
                    showHome = 1;
                } else {
                    //未选中不在首页显示
                    showHome = 0;
                }
            }
        });
        switchSiteMonitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //选中实时监控
                    isMonitor = 1;
                } else {
                    //未选中不实时监控
                    isMonitor = 0;
                }
            }
        });

        btnSiteAdd = findViewById(R.id.btn_site_add);
        btnSiteAdd.setText("保存网站");
        btnSiteAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and URL must both pass Util.isStringEmpty as non-empty; the remark may be
                // blank. On failure a toast is shown and the screen stays open.
                if (!Util.isStringEmpty(edtSiteName.getText().toString()) && !Util.isStringEmpty(edtSiteURL.getText().toString())) {
                    //保存网站数据
                    ContentValues siteUpdate = new ContentValues();
                    // The keys are the column names LitePal updates; all five are written on every
                    // save, even if unchanged.
                    siteUpdate.put("name", edtSiteName.getText().toString());
                    siteUpdate.put("url", edtSiteURL.getText().toString());
                    siteUpdate.put("remark", edtSiteRemark.getText().toString());
                    siteUpdate.put("monitor", isMonitor);
                    siteUpdate.put("show_home", showHome);
                    // Updates only the row whose id matches the loaded record; the in-memory site
                    // object keeps its old values.
                    DataSupport.update(Site.class, siteUpdate, site.getId());
                    Util.showToast(SiteEditActivity.this, "修改网站成功！");
                    //发送广播
                    Intent broadcast = new Intent("updateSiteList");
                    sendBroadcast(broadcast);
                    Intent broadcastUpdate = new Intent("updateSiteSingle");
                    sendBroadcast(broadcastUpdate);
                    //关闭网站编辑页面
                    finish();
                } else {
                    Util.showToast(SiteEditActivity.this, "网站名称或监控地址不能为空！");
                }
            }
        });
    }

    /**
     * The up arrow closes the screen and discards any edits; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
