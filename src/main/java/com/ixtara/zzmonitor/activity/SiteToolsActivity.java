/*
 * A menu screen of tool entries. Five LinearLayout rows, each found by id, open their own tool
 * activity with an explicit intent that carries no extras, and a sixth "more" row only shows a
 * toast. No state passes between the rows; each click starts its target on top of this screen, and
 * the up arrow finishes it.
 */
package com.ixtara.zzmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.activity.tools.ToolsAlexaActivity;
import com.ixtara.zzmonitor.activity.tools.ToolsDecryptActivity;
import com.ixtara.zzmonitor.activity.tools.ToolsEncryptActivity;
import com.ixtara.zzmonitor.activity.tools.ToolsIPActivity;
import com.ixtara.zzmonitor.activity.tools.ToolsPRActivity;
import com.ixtara.zzmonitor.utils.Util;

public class SiteToolsActivity extends AppCompatActivity {

    /**
     * Plain layouts used as tappable rows; each is assigned once in onCreate and only used to
     * attach its click listener.
     */
    private LinearLayout btnToolsAlexa, btnToolsIP, btnToolsPR, btnToolsDecrypt, btnToolsEncrypt, btnToolsMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_site_tools);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("网站工具");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnToolsAlexa = findViewById(R.id.ll_site_tools_alexa);
        // Starts the Alexa tool with an empty intent; the IP, PR, encrypt and decrypt rows below
        // follow the same pattern with their own targets.
        btnToolsAlexa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteToolsActivity.this, ToolsAlexaActivity.class);
                startActivity(intent);
            }
        });
        btnToolsIP = findViewById(R.id.ll_site_tools_ip);
        btnToolsIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteToolsActivity.this, ToolsIPActivity.class);
                startActivity(intent);
            }
        });
        btnToolsPR = findViewById(R.id.ll_site_tools_pr);
        btnToolsPR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteToolsActivity.this, ToolsPRActivity.class);
                startActivity(intent);
            }
        });
        btnToolsEncrypt = findViewById(R.id.ll_site_tools_encrypt);
        btnToolsEncrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteToolsActivity.this, ToolsEncryptActivity.class);
                startActivity(intent);
            }
        });
        //初始化解密按钮
        btnToolsDecrypt = findViewById(R.id.ll_home_site_decrypt);
        btnToolsDecrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteToolsActivity.this, ToolsDecryptActivity.class);
                startActivity(intent);
            }
        });
        btnToolsMore = findViewById(R.id.ll_site_tools_more);
        // Starts no activity and only shows a toast that more tools are coming.
        btnToolsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showToast(SiteToolsActivity.this, "更多工具即将上线，敬请期待");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the up arrow as handled; any other item's result comes from the
        // superclass.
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
