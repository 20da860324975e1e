/*
 * Lists every stored site in a RecyclerView through SiteAdapter, monitored sites first, and shows
 * a placeholder text when there are none. mSiteDatas is one list shared with the adapter: initData
 * clears and refills it in place, and each refill is followed by notifyDataSetChanged. A receiver
 * registered in onCreate for "updateSiteList" reruns that refresh, and onDestroy unregisters it.
 * The action bar has an add item that opens SiteAddActivity and an up arrow that closes the
 * screen.
 */
package com.ixtara.zzmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.adapter.SiteAdapter;
import com.ixtara.zzmonitor.bean.Site;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class SiteManageActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private BroadcastReceiver mBroadcastReceiver;
    private SiteAdapter mSiteAdapter;
    /**
     * The adapter holds this same instance, so it must be cleared and refilled, never reassigned,
     * or the adapter would keep showing the old list.
     */
    private List<Site> mSiteDatas;
    TextView txvNoSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_site_manage);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("网站管理");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txvNoSite = findViewById(R.id.txv_site_manage_nosite);

        mSiteDatas = new ArrayList<>();
        // Runs after txvNoSite is found because initData sets that view's visibility.
        initData();

        mRecyclerView = findViewById(R.id.rcy_site_manage_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSiteAdapter = new SiteAdapter(this, mSiteDatas);
        mRecyclerView.setAdapter(mSiteAdapter);

        mSiteAdapter.notifyDataSetChanged();

        mSiteAdapter.setOnItemClickListener(new SiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
            }
        });

        // Reloads from the database on each "updateSiteList" broadcast; this is the only refresh
        // after onCreate, since there is no onResume reload.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initData();
                mSiteAdapter.notifyDataSetChanged();
            }
        };

        registerReceiver(mBroadcastReceiver, new IntentFilter("updateSiteList"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void initData() {
        mSiteDatas.clear();
        // Makes LitePal open the database, creating it on first use, before the query.
        Connector.getDatabase();
        // "monitor desc" puts sites with monitor 1 ahead of those with 0.
        List<Site> siteList = DataSupport
                .order("monitor desc")
                .find(Site.class);
        Site site;
        // Copies id, name, url, monitor and showHome into new Site objects; the remark is not
        // copied, so listed items carry none.
        for (Site s : siteList) {
            site = new Site();
            site.setId(s.getId());
            site.setName(s.getName());
            site.setUrl(s.getUrl());
            site.setMonitor(s.getMonitor());
            site.setShowHome(s.getShowHome());
            mSiteDatas.add(site);
        }
        // An empty table shows the placeholder and a non-empty one hides it again, so the text
        // stays right after each reload.
        if (mSiteDatas.size() == 0) {
            txvNoSite.setVisibility(View.VISIBLE);
        } else {
            txvNoSite.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_site_manage, menu);
        // Forces every item of menu_site_manage into the action bar rather than the overflow menu.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_site_manage_add:
                // Opens the add screen; this list picks up the new site only if an
                // "updateSiteList" broadcast arrives.
                Intent intent = new Intent(SiteManageActivity.this, SiteAddActivity.class);
                startActivity(intent);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
