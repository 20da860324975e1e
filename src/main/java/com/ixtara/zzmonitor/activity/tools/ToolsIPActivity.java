package com.ixtara.zzmonitor.activity.tools;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.bean.IPResultWrapper;
import com.ixtara.zzmonitor.utils.GdtUtil;
import com.ixtara.zzmonitor.utils.Util;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ToolsIPActivity extends AppCompatActivity {

    TextView edtIp;
    TextView txvIpResult;
    Button btnIp;
    private RelativeLayout llIpAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_ip);
        // 去掉Toolbar和actionbar之间的阴影
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("IP查询");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        llIpAd = findViewById(R.id.ad_ip);
        GdtUtil.showBannerAD(this,llIpAd,"YOUR_GDT_BANNER_POS_ID");

        edtIp = findViewById(R.id.edt_site_tools_ip);
        txvIpResult = findViewById(R.id.txv_site_tools_ip_result);
        btnIp = findViewById(R.id.btn_site_tools_ip);

        btnIp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(Util.isStringEmpty(edtIp.getText().toString())){
                    Util.showToast(ToolsIPActivity.this,"请输入IP地址");
                }
                else if(!Util.isIPAddress(edtIp.getText().toString())){
                    Util.showToast(ToolsIPActivity.this,"请输入合法的IP地址");
                }
                else if(!Util.isNetworkAvailable(ToolsIPActivity.this)){
                    Util.showToast(ToolsIPActivity.this,"无网络，本工具需要联网查询");
                }else{
                    String url = "http://apis.juhe.cn/ip/ip2addr";
                    OkHttpUtils
                            .get()
                            .url(url)
                            .addParams("ip", edtIp.getText().toString())
                            .addParams("key", "YOUR_JUHE_IP_KEY")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.i("okhttp", String.valueOf(e.getMessage()));
                                    txvIpResult.setText("查询失败，请重试");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.i("okhttp", response);
                                    //返回的数据为json格式，我们使用GSON来解析
                                    Gson gson = new Gson();
                                    IPResultWrapper result = gson.fromJson(response, IPResultWrapper.class);
                                    if(result==null||result.getResult()==null){
                                        txvIpResult.setText("查询失败，请重试");
                                        return;
                                    }
                                    String area = result.getResult().getArea();
                                    String location = result.getResult().getLocation();
                                    txvIpResult.setText(area+location);
                                }
                            });
                }

            }
        });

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
