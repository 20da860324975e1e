package com.ixtara.zzmonitor.activity.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.ixtara.zzmonitor.R;

public class SettingHelpActivity extends AppCompatActivity {

    private WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_help);
        // 去掉Toolbar和actionbar之间的阴影
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("使用介绍");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mWebView = findViewById(R.id.wev_help);
        mWebView.loadUrl("http://www.jianshu.com/p/04ccc5d27f6a");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
