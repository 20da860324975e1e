package com.ixtara.zzmonitor.activity.tools;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.utils.GdtUtil;
import com.ixtara.zzmonitor.utils.MD5Util;
import com.ixtara.zzmonitor.utils.Util;

public class ToolsEncryptActivity extends AppCompatActivity {

    private EditText edtEncodeStr;
    private TextView txvEncodeResult;
    private Button btnEncodeBase64;
    private Button btnEncodeMd5;
    private Button btnCopyResult;
    private RelativeLayout llEncryptAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_encrypt);
        // 去掉Toolbar和actionbar之间的阴影
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("加密工具");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        llEncryptAd = findViewById(R.id.ad_encrypt);
        GdtUtil.showBannerAD(this,llEncryptAd,"YOUR_GDT_BANNER_POS_ID");

        txvEncodeResult = findViewById(R.id.txv_site_tools_encode_result);
        edtEncodeStr = findViewById(R.id.edt_site_tools_encrypt_str);
        btnEncodeBase64 = findViewById(R.id.btn_site_tools_encrypt_base64);
        btnEncodeMd5 = findViewById(R.id.btn_site_tools_encrypt_md5);
        btnCopyResult = findViewById(R.id.btn_site_tools_encrypt_copy);

        btnEncodeBase64.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String originStr = edtEncodeStr.getText().toString();
                String resultStr = new String(Base64.encode(originStr.getBytes(),Base64.DEFAULT));
                txvEncodeResult.setText(resultStr);
                btnCopyResult.setVisibility(View.VISIBLE);
            }
        });

        btnEncodeMd5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String resultStr = MD5Util.string2MD5(edtEncodeStr.getText().toString());
                txvEncodeResult.setText(resultStr);
                btnCopyResult.setVisibility(View.VISIBLE);
            }
        });

        btnCopyResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(txvEncodeResult.getText().toString());
                Util.showToast(ToolsEncryptActivity.this,"结果已复制到系统剪切板");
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
