/*
 * Lets the user pick how often sites are checked from six spinner choices, stores the pick in the
 * Setting row with id 1, and links to help and about screens. On creation the stored frequency is
 * mapped to a spinner position; each selection maps the position back to a frequency and updates
 * that row. The two switch statements mirror each other, so a new choice must be added to both, in
 * the same position order as the spinner's entries.
 */
package com.ixtara.zzmonitor.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.activity.settings.SettingAboutActivity;
import com.ixtara.zzmonitor.activity.settings.SettingHelpActivity;
import com.ixtara.zzmonitor.bean.Setting;
import com.ixtara.zzmonitor.utils.Util;

import org.litepal.crud.DataSupport;

public class SettingActivity extends AppCompatActivity{

    private Spinner spiMonitorTime;
    private LinearLayout llHelp;
    private LinearLayout llAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("系统设置");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        spiMonitorTime = findViewById(R.id.spi_monitor_time);
        // Reads the row with id 1; MainActivity saves a Setting on first run, so this lookup
        // relies on that seeding having already happened.
        Setting setting = DataSupport.find(Setting.class, 1);
        int frequency = setting.getFrequency();
        // Example: a stored 7200 selects position 3; any value not listed, such as 600, falls back
        // to position 2, the 3600 choice.
        switch(frequency){
            case 900:{
                spiMonitorTime.setSelection(0);
                break;
            }
            case 1800:{
                spiMonitorTime.setSelection(1);
                break;
            }
            case 3600:{
                spiMonitorTime.setSelection(2);
                break;
            }
            case 7200:{
                spiMonitorTime.setSelection(3);
                break;
            }
            case 18000:{
                spiMonitorTime.setSelection(4);
                break;
            }
            case 43200:{
                spiMonitorTime.setSelection(5);
                break;
            }
            default:{
                spiMonitorTime.setSelection(2);
                break;
            }

        }

        llHelp = findViewById(R.id.ll_setting_help);
        llHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, SettingHelpActivity.class);
                startActivity(intent);
            }
        });

        llAbout = findViewById(R.id.ll_setting_about);
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, SettingAboutActivity.class);
                startActivity(intent);
            }
        });

        spiMonitorTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Starting at 900 means an out-of-range position still stores 900 after the
                // warning toast in the default branch.
                int frequency = 900;
                switch (position){
                    case 0: {
                        frequency = 900;
                        break;
                    }
                    case 1: {
                        frequency = 1800;
                        break;
                    }
                    case 2: {
                        frequency = 3600;
                        break;
                    }
                    case 3:{
                        frequency = 7200;
                        break;
                    }
                    case 4: {
                        frequency = 18000;
                        break;
                    }
                    case 5:{
                        frequency = 43200;
                        break;
                    }
                    default: {
                        Util.showToast(SettingActivity.this, "频率设置异常");
                        break;
                    }
                }
                // Only the frequency column of row id 1 is updated; for example, picking position
                // 4 writes 18000.
                ContentValues values = new ContentValues();
                values.put("frequency", frequency);
                DataSupport.update(Setting.class, values, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
