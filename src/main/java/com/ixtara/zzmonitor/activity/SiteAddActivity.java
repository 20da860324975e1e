/*
 * Collects a new site's name, URL, remark and two on/off flags, validates the form, saves it as a
 * Site and notifies the home list. The switches write their states into two int fields as they
 * change, and the add button reads those fields when it builds the record. After a successful save
 * it broadcasts "updateSiteList", which MainActivity's receiver uses to reload its list, and then
 * closes.
 */
package com.ixtara.zzmonitor.activity;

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

public class SiteAddActivity extends AppCompatActivity{

    private EditText edtSiteName;
    private EditText edtSiteURL;
    private EditText edtSiteRemark;
    private Switch switchSiteMonitor;
    private Switch switchSiteShowHome;
    private Button btnSiteAdd;
    /**
     * 1 when the site should appear on the home list, 0 otherwise; MainActivity only lists rows
     * with show_home = 1.
     */
    private int showHome;
    /**
     * 1 when monitored, 0 otherwise; MainActivity sorts its list by this column descending.
     */
    private int isMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_add);
        getSupportActionBar().setElevation(0);

        edtSiteName = findViewById(R.id.edt_siteadd_name);
        edtSiteURL = findViewById(R.id.edt_siteadd_url);
        edtSiteRemark = findViewById(R.id.edt_siteadd_remark);
        switchSiteShowHome = findViewById(R.id.switch_siteadd_showhome);
        switchSiteMonitor = findViewById(R.id.switch_siteadd_monitor);

        // Both flags start at 1 and change only through the listeners below, so a switch left
        // untouched saves as 1.
        showHome = 1;
        isMonitor = 1;

        switchSiteShowHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    showHome = 1;
                }else{
                    showHome = 0;
                }
            }
        });

        switchSiteMonitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isMonitor = 1;
                }else{
                    isMonitor = 0;
                }
            }
        });

        btnSiteAdd = findViewById(R.id.btn_site_add);
        btnSiteAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Name and URL must both be non-empty before the URL format is checked; the remark
                // may be empty.
                if (!Util.isStringEmpty(edtSiteName.getText().toString()) &&
                        !Util.isStringEmpty(edtSiteURL.getText().toString())) {
                    // A rejected URL only shows a toast and keeps the screen open so the user can
                    // correct it.
                    if (!Util.isURL(edtSiteURL.getText().toString())) {
                        Util.showToast(SiteAddActivity.this, "网站URL地址不合法");
                    }else {
                        Site newSite = new Site();
                        newSite.setName(edtSiteName.getText().toString());
                        newSite.setUrl(edtSiteURL.getText().toString());
                        newSite.setRemark(edtSiteRemark.getText().toString());
                        newSite.setMonitor(isMonitor);
                        newSite.setShowHome(showHome);
                        // Saved before broadcasting because the receiver reloads from the
                        // database.
                        newSite.save();
                        Util.showToast(SiteAddActivity.this, "新增网站成功！");

                        // The action string must match the IntentFilter registered in
                        // MainActivity, or the home list will not refresh.
                        Intent updateList = new Intent("updateSiteList");
                        sendBroadcast(updateList);
                        finish();
                    }
                }else{
                    Util.showToast(SiteAddActivity.this, "网站名称或监控地址不能为空！");
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Closes the screen when the action bar home item is pressed.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
