/*
 * Looks up the search weight (the 百度权重 in the title) of a site the user types in. onCreate sets up
 * the action bar, fills the ad area with a banner and wires the query button. A click checks the
 * input for being empty, being a URL and the device being online; the first failure shows a toast
 * and no request is sent. A passing input goes out as the domain parameter of a GET request, and
 * its string callback writes either the parsed weight or a failure message into the result text,
 * which holds whatever the most recently finished request wrote.
 */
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
import com.ixtara.zzmonitor.bean.PRResultWrapper;
import com.ixtara.zzmonitor.utils.GdtUtil;
import com.ixtara.zzmonitor.utils.Util;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 名    称：百度权重查询页面。
 */

public class ToolsPRActivity extends AppCompatActivity {

    /**
     * Source of the site address; it is read twice in the same click, once for the checks and once
     * for the domain parameter, so both see the same text.
     */
    private EditText edtPR;
    private TextView txvPRResult;

    private Button btnPR;

    /**
     * Container handed to GdtUtil.showBannerAD along with the banner slot id.
     */
    private RelativeLayout llPrAd;  // 广告区域

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_pr);

        // 添加ActionBar的返回按钮。
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("百度权重查询");
        // The up arrow's click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //广告相关。
        //获取布局信息：广告区域
        llPrAd = findViewById(R.id.ad_pr);
        // The ad area must be looked up first, because this call receives that container view.
        GdtUtil.showBannerAD(ToolsPRActivity.this, llPrAd, "YOUR_GDT_BANNER_AD_ID");

        //获取布局信息：搜索框、按钮与结果文本。
        edtPR = findViewById(R.id.edt_site_tools_pr_url);
        txvPRResult = findViewById(R.id.txv_site_tools_pr_result);
        btnPR = findViewById(R.id.btn_site_tools_pr);

        btnPR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String siteURL = edtPR.getText().toString();
                // Checks run in the order empty, URL form, network; each failure returns before
                // any request is built.
                if (Util.isStringEmpty(siteURL)) {
                    Util.showToast(ToolsPRActivity.this, "请输入网站URL地址");
                    return;
                }
                if (!Util.isURL(siteURL)) {
                    Util.showToast(ToolsPRActivity.this, "网站URL地址不合法");
                    return;
                }

                if (!Util.isNetworkAvailable(ToolsPRActivity.this)) {
                    Util.showToast(ToolsPRActivity.this, "无网络，本工具需要联网查询");
                    return;
                }

                //请求返回
                String url = "http://op.juhe.cn/baiduWeight/index";
                // The callback form is asynchronous, so onClick returns at once and a second click
                // starts another request while the first may still be pending.
                OkHttpUtils.get()
                        .url(url)
                        .addParams("domain", edtPR.getText().toString())
                        .addParams("key", "YOUR_JUHE_API_KEY")
                        .build()
                        .execute(new StringCallback() {
                            // On failure the result text tells the user so, in place of any
                            // earlier site's weight.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("okhttp", String.valueOf(e.getMessage()));
                                txvPRResult.setText("查询失败，请重试");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.i("okhttp", response);
                                // The JSON body maps onto PRResultWrapper. The weight is taken
                                // from its result object and shown after the "百度权重：" label;
                                // an error body has no result object.
                                PRResultWrapper result = new Gson().fromJson(response, PRResultWrapper.class);
                                // Either null ends with the same failure text that onError writes,
                                // so getWeight is only reached when a result object exists.
                                if (result == null || result.getResult() == null) {
                                    txvPRResult.setText("查询失败，请重试");
                                    return;
                                }
                                String weight = result.getResult().getWeight();
                                Log.i("okhttp", "weight:" + weight);

                                // For example a weight of "3" shows as 百度权重：3.
                                txvPRResult.setText("百度权重：" + weight);
                            }
                        });
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate, and finishing closes this screen; other
        // items fall back to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
