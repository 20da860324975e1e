package com.ixtara.zzmonitor.activity.tools;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ToolsDecryptActivity extends AppCompatActivity {

    private EditText edtDecodeStr;
    private TextView txvDecodeResult;
    private Button btnDecodeBase64;
    private Button btnDecodeMd5;
    private Button btnCopyResult;
    private RelativeLayout llDecryptAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_decrypt);
        // 去掉Toolbar和actionbar之间的阴影
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("解密工具");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        llDecryptAd = findViewById(R.id.ad_decrypt);
        GdtUtil.showBannerAD(this,llDecryptAd,"YOUR_GDT_BANNER_POS_ID");

        txvDecodeResult = findViewById(R.id.txv_site_tools_decrypt_result);
        edtDecodeStr = findViewById(R.id.edt_site_tools_decrypt_str);
        btnDecodeBase64 = findViewById(R.id.btn_site_tools_decrypt_base64);
        btnDecodeMd5 = findViewById(R.id.btn_site_tools_decrypt_md5);
        btnCopyResult = findViewById(R.id.btn_site_tools_decrypt_copy);

        btnDecodeBase64.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String originStr = edtDecodeStr.getText().toString();
                try {
                    String resultStr = new String(Base64.decode(originStr.getBytes(),Base64.DEFAULT));
                    txvDecodeResult.setText(resultStr);
                    btnCopyResult.setVisibility(View.VISIBLE);
                }catch(Exception e){
                    txvDecodeResult.setText("解析失败");
                }
            }
        });

        btnDecodeMd5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String originStr = edtDecodeStr.getText().toString();
                String url = "http://apis.baidu.com/chazhao/md5decod/md5decod?md5="+Uri.encode(originStr);

                if(Util.isStringEmpty(originStr))Util.showToast(ToolsDecryptActivity.this,"请输入要解密的密文");
                else if(!Util.isNetworkAvailable(ToolsDecryptActivity.this))Util.showToast(ToolsDecryptActivity.this,"无网络，MD5解密需要联网查询");
                else {
                    Map<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("apikey", "YOUR_BAIDU_APIKEY");
                    OkHttpUtils
                            .get()
                            .url(url)
                            .headers(headerMap)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.i("okhttp", String.valueOf(e.getMessage()));
                                    txvDecodeResult.setText("查询失败，请重试");
                                }
                                @Override
                                public void onResponse(String response, int id) {
                                    Log.i("okhttp", response);
                                    JsonParser parser = new JsonParser();
                                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                                    // error为-1或者-2，说明密文错误或者未找到，显示对应错误信息；否则从data中取出md5_src
                                    int errorCode = jsonObject.get("error").getAsInt();
                                    if(errorCode==-1)txvDecodeResult.setText("MD5密文错误");
                                    else if(errorCode==-2)txvDecodeResult.setText("未找到匹配的md5解码");
                                    else {
                                        try {
                                            String joMd5Result = jsonObject.get("data").getAsJsonObject().get("md5_src").getAsString();
                                            txvDecodeResult.setText(joMd5Result);
                                            btnCopyResult.setVisibility(View.VISIBLE);
                                        }catch (Exception e){
                                            txvDecodeResult.setText("未找到匹配的md5解码");
                                        }

                                    }
                                }
                            });
                }
            }
        });

        btnCopyResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(txvDecodeResult.getText().toString());
                Util.showToast(ToolsDecryptActivity.this,"结果已复制到系统剪切板");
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
