package com.ixtara.zzmonitor.activity.tools;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.utils.GdtUtil;
import com.ixtara.zzmonitor.utils.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ToolsAlexaActivity extends AppCompatActivity {

    private EditText edtAlexa;
    private TextView txvAlexaResult;
    private Button btnAlexa;
    private RelativeLayout llAlexaAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_alexa);
        // 去掉Toolbar和actionbar之间的阴影
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("Alexa查询");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        llAlexaAd = findViewById(R.id.ad_alexa);
        GdtUtil.showBannerAD(this,llAlexaAd,"YOUR_GDT_BANNER_POS_ID");

        edtAlexa = findViewById(R.id.edt_site_tools_alexa_url);
        txvAlexaResult = findViewById(R.id.txv_site_tools_alexa_result);
        btnAlexa = findViewById(R.id.btn_site_tools_alexa);
        btnAlexa.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String siteURL = edtAlexa.getText().toString();
                if(Util.isStringEmpty(siteURL)){
                    Util.showToast(ToolsAlexaActivity.this,"请输入网站URL地址");
                }
                else if(!Util.isURL(siteURL)){
                    Util.showToast(ToolsAlexaActivity.this, "网站URL地址不合法");
                }
                else if(!Util.isNetworkAvailable(ToolsAlexaActivity.this)){
                    Util.showToast(ToolsAlexaActivity.this,"无网络，本工具需要联网查询");
                }
                else{
                    String url = "http://v.juhe.cn/alexaApi/historical.php";
                    try {
                        OkHttpUtils
                                .get()
                                .url(url)
                                .addParams("site", edtAlexa.getText().toString())
                                .addParams("key", "YOUR_JUHE_ALEXA_KEY")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.i("okhttp", String.valueOf(e.getMessage()));
                                        txvAlexaResult.setText("查询失败，请重试");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.i("okhttp", response);
                                        JsonParser parser = new JsonParser();
                                        JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                                        JsonElement jsonResult = jsonObject.get("result");
                                        if(jsonResult==null||!jsonResult.isJsonObject()){
                                            txvAlexaResult.setText("查询失败，请重试");
                                            return;
                                        }
                                        JsonArray jsonData = jsonResult.getAsJsonObject().get("data").getAsJsonArray();
                                        if(jsonData.size()==0){
                                            txvAlexaResult.setText("您的网站暂无Alexa排名");
                                        }else{
                                            for (JsonElement element : jsonData) {
                                                JsonObject jo = element.getAsJsonObject();
                                                txvAlexaResult.setText("网站Alexa排名为："+jo.get("rank").getAsString()+
                                                        "\n\n更新日期："+jo.get("date").getAsString());
                                            }
                                        }
                                    }
                                });
                    }catch (Exception e){
                        txvAlexaResult.setText("查询失败，请重试");
                    }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
