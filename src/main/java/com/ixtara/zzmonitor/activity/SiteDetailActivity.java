/*
 * Shows one site's URL, remark and alert history, and offers edit and delete actions from the
 * action bar. The site id arrives as the "SiteID" intent extra; it is used for the initial load
 * and, through the final local SiteID, by a receiver that refreshes URL and remark on each
 * "updateSiteSingle" broadcast. Alerts are loaded newest first into a list shared with the
 * RecyclerView adapter. Deleting asks for confirmation, removes the Site row, broadcasts
 * "updateSiteList" so the home list reloads, and closes the screen.
 */
package com.ixtara.zzmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.adapter.AlertAdapter;
import com.ixtara.zzmonitor.bean.Alert;
import com.ixtara.zzmonitor.bean.Site;
import com.ixtara.zzmonitor.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * <p>网站详情</p>
 */
public class SiteDetailActivity extends AppCompatActivity{

    /**
     * Loaded once in onCreate and used for the title, alert query, edit extra and delete; the
     * receiver reloads into a separate object, so this one keeps the values read at creation.
     */
    private Site site;
    private BroadcastReceiver mBroadcastReceiver;
    private AlertAdapter mAlertAdapter;
    private List<Alert> mAlertDatas;
    private RecyclerView mRecyclerView;
    TextView txvSiteDetailURL;
    TextView txvSiteDetailRemark;
    TextView txvNoAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_detail);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to 0 when the extra is absent.
        final int SiteID = getIntent().getIntExtra("SiteID", 0);
        site = DataSupport.find(Site.class, SiteID);
        getSupportActionBar().setTitle(site.getName());

        txvSiteDetailURL = findViewById(R.id.txv_site_detail_url);
        txvSiteDetailRemark = findViewById(R.id.txv_site_detail_remark);

        txvSiteDetailURL.setText(site.getUrl());
        // An empty remark shows a placeholder text instead of a blank field.
        if (Util.isStringEmpty(site.getRemark())){
            txvSiteDetailRemark.setText("暂无网站介绍");
        }else {
            txvSiteDetailRemark.setText(site.getRemark());
        }

        // 接收网站详情更新广播
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-reads by the captured SiteID so changes saved elsewhere appear while this
                // screen stays open; only URL and remark are refreshed, not the title or the alert
                // list.
                Site newSite = DataSupport.find(Site.class, SiteID);
                txvSiteDetailURL = findViewById(R.id.txv_site_detail_url);
                txvSiteDetailRemark = findViewById(R.id.txv_site_detail_remark);
                txvSiteDetailURL.setText(newSite.getUrl());
                if (Util.isStringEmpty(newSite.getRemark())){
                    txvSiteDetailRemark.setText("暂无网站介绍");
                }else {
                    txvSiteDetailRemark.setText(newSite.getRemark());
                }
            }
        };
        // Unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, new IntentFilter("updateSiteSingle"));


        txvNoAlert = findViewById(R.id.txv_site_detail_noalert);
        mAlertDatas = new ArrayList<Alert>();
        // initData uses site and txvNoAlert, so both must be set before this call.
        initData();

        mRecyclerView = findViewById(R.id.rcy_site_alert_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAlertAdapter = new AlertAdapter(this, mAlertDatas);
        mRecyclerView.setAdapter(mAlertAdapter);
        mAlertAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guard against unregistering a receiver that was never created, which would throw.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Refills mAlertDatas with alerts whose site_id equals this site's id, highest id first,
     * copying only message and createdAt, and toggles the "no alert" label.
     */
    private void initData() {
        mAlertDatas.clear();
        Connector.getDatabase();

        // The id is turned into a string argument by concatenation; for example, site id 5 becomes
        // "5".
        List<Alert> alertList = DataSupport.where("site_id = ?", site.getId() + "").order("id desc").find(Alert.class);


        for (Alert alertModel : alertList) {
            Alert alert = new Alert();
            alert.setMessage(alertModel.getMessage());
            alert.setCreatedAt(alertModel.getCreatedAt());
            mAlertDatas.add(alert);
        }

        if (mAlertDatas.size() == 0){
            txvNoAlert.setVisibility(View.VISIBLE);
        }else{
            txvNoAlert.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_site_detail, menu);
        // Forces every inflated item into the action bar instead of the overflow menu.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items break out to the shared return true; any other id goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_site_detail_edit:
                Intent intent = new Intent();
                // The edit screen receives the same "SiteID" extra key that this screen reads.
                intent.putExtra("SiteID", site.getId());
                intent.setClass(SiteDetailActivity.this, SiteEditActivity.class);
                startActivity(intent);
                break;
            case R.id.action_site_detail_delete:
                deleteSite();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Nothing is deleted unless the user presses the positive button; the negative button only
     * dismisses the dialog.
     */
    private void deleteSite() {
        new AlertDialog.Builder(SiteDetailActivity.this)
                .setTitle("提示")
                .setMessage("您确认要删除该网站吗？删除网站后会同步删除该网站所有的监控记录，并且删除后不可恢复，请谨慎操作！")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Connector.getDatabase();
                        // Deletes by the id of the site loaded in onCreate.
                        DataSupport.delete(Site.class, site.getId());
                        Intent updateList = new Intent("updateSiteList");
                        sendBroadcast(updateList);
                        // The name comes from the in-memory object, which is still readable after
                        // its row is deleted.
                        Util.showToast(SiteDetailActivity.this, "已成功删除网站：" + site.getName());
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }
}
