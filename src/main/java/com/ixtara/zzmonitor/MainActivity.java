/*
 * Shows the sites flagged for the home screen, starts the background monitor service and keeps a
 * progress wheel looping. On creation it seeds the database on first run, loads the site list into
 * a list shared with the RecyclerView adapter, wires three navigation tiles to other screens and
 * registers a receiver for "updateSiteList" broadcasts. Each broadcast refills that same list in
 * place and tells the adapter to redraw, so the adapter is never rebuilt. A Timer thread posts a
 * message every 10 ms to a main-thread Handler, which advances the wheel.
 */
package com.ixtara.zzmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtara.zzmonitor.activity.SettingActivity;
import com.ixtara.zzmonitor.activity.SiteManageActivity;
import com.ixtara.zzmonitor.activity.SiteToolsActivity;
import com.ixtara.zzmonitor.adapter.SiteAdapter;
import com.ixtara.zzmonitor.bean.Setting;
import com.ixtara.zzmonitor.bean.Site;
import com.ixtara.zzmonitor.service.MonitorService;
import com.facebook.stetho.Stetho;
import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * <p>APP主界面</p>
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private SiteAdapter mSiteAdapter;
    /**
     * Single list instance handed to the adapter; initData clears and refills it rather than
     * replacing it, so the adapter keeps seeing the current rows.
     */
    private List<Site> mSiteDatas;
    LinearLayout llSiteManage;
    LinearLayout llSiteTools;
    LinearLayout llSetting;
    TextView txvNoSite;
    private BroadcastReceiver mBroadcastReceiver;
    ProgressWheel progressWheel;
    /**
     * Wheel position, stepped by one per tick from 0 up to 400 and then reset to 0.
     */
    private int processValue = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick thread, which would otherwise keep posting messages to the Handler after
        // the screen is gone.
        timer.cancel();
        // Only unregister a receiver that was created, since unregistering one that was never
        // registered throws.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Runs on the thread that created the activity, so the wheel is only touched from the UI
     * thread even though ticks come from the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Example: starting from 0, the 401st tick (about 4 seconds at the 10 ms period)
                // finds 400 and wraps to 0, restarting the loop.
                if (processValue == 400){
                    processValue = 0;
                }else {
                    processValue = processValue + 1;
                }
                progressWheel.setProgress(processValue);
            }
        }
    };

    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The Timer runs on its own background thread, so it only posts a message and leaves
            // the view update to the Handler.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Stetho.initializeWithDefaults(this);
        getSupportActionBar().setElevation(0);
        // Runs before initData so that on first run the seeded site is already saved and appears
        // in the list.
        initDatabaseData();
        Intent serviceIntent = new Intent(this, MonitorService.class);
        startService(serviceIntent);
        progressWheel = findViewById(R.id.home_progress_wheel);
        // First tick after 10 ms, then every 10 ms until onDestroy cancels the timer.
        timer.schedule(task, 10, 10);
        // initData toggles this label, so it must be found before initData runs.
        txvNoSite = findViewById(R.id.txv_home_nosite);
        mSiteDatas = new ArrayList<Site>();
        initData();

        mRecyclerView = findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter receives the same list object that initData and the receiver refill.
        mSiteAdapter = new SiteAdapter(MainActivity.this, mSiteDatas);
        mRecyclerView.setAdapter(mSiteAdapter);
        mSiteAdapter.notifyDataSetChanged();

        // Item clicks are accepted but do nothing on this screen.
        mSiteAdapter.setOnItemClickListener(new SiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        llSiteManage = findViewById(R.id.ll_home_site_manage);
        llSiteManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SiteManageActivity.class);
                startActivity(intent);
            }
        });

        llSetting = findViewById(R.id.ll_home_setting);
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        llSiteTools = findViewById(R.id.ll_home_site_tools);
        llSiteTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SiteToolsActivity.class);
                startActivity(intent);
            }
        });

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads from the database, then notifies, so the adapter redraws with the new
                // rows.
                initData();
                mSiteAdapter.notifyDataSetChanged();

            }
        };
        // SiteAddActivity sends this action after saving a site and SiteDetailActivity after
        // deleting one.
        registerReceiver(mBroadcastReceiver, new IntentFilter("updateSiteList"));

    }

    /**
     * Rebuilds mSiteDatas from rows with show_home = 1, ordered by monitor descending so monitored
     * sites (1) come before unmonitored ones (0), and shows the "no site" label when nothing
     * matches.
     */
    private void initData() {
        mSiteDatas.clear();
        Connector.getDatabase();

        List<Site> siteList = DataSupport.where("show_home = ?", "1").order("monitor desc").find(Site.class);


        // Each row is copied into a new Site carrying only id, name, url, monitor and showHome.
        for (Site siteModel : siteList) {
            Site site = new Site();
            site.setId(siteModel.getId());
            site.setName(siteModel.getName());
            site.setUrl(siteModel.getUrl());
            site.setMonitor(siteModel.getMonitor());
            site.setShowHome(siteModel.getShowHome());
            mSiteDatas.add(site);
        }

        if (mSiteDatas.size() == 0){
            txvNoSite.setVisibility(View.VISIBLE);
        }else{
            txvNoSite.setVisibility(View.GONE);
        }

    }


    /**
     * Seeds one sample site and one Setting only while the "isFirstRun" flag in the "share"
     * preferences is still true (its default when absent).
     */
    private void initDatabaseData(){
        SharedPreferences sharedPreferences= getSharedPreferences("share", MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(isFirstRun){
            editor.putBoolean("isFirstRun", false);
            // commit writes the flag synchronously, so later launches read false and skip the
            // seeding.
            editor.commit();

            Site site = new Site();
            site.setName("百度");
            site.setUrl("http://www.baidu.com");
            site.setRemark("百度一下，你就知道");
            site.setMonitor(1);
            site.setShowHome(1);
            site.save();

            // SettingActivity reads the Setting with id 1 and maps this 3600 to spinner position
            // 2.
            Setting setting = new Setting();
            setting.setFrequency(3600);
            setting.save();


        }
    }

}
