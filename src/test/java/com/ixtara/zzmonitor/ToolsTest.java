package com.ixtara.zzmonitor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gdt.ads.BannerView;
import com.ixtara.zzmonitor.activity.tools.ToolsAlexaActivity;
import com.ixtara.zzmonitor.activity.tools.ToolsDecryptActivity;
import com.ixtara.zzmonitor.activity.tools.ToolsEncryptActivity;
import com.ixtara.zzmonitor.activity.tools.ToolsIPActivity;
import com.ixtara.zzmonitor.activity.tools.ToolsPRActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToolsTest extends AppTest {

    private static Activity tools() {
        return tap(launch(), R.id.ll_home_site_tools);
    }

    /** Types the input, taps the button and returns the result once it changes. */
    private static String query(Activity tool, int input, String text, int button, int result) throws InterruptedException {
        String old = text(tool, result);
        type(tool, input, text);
        tool.findViewById(button).performClick();
        return awaitChange(tool, result, old);
    }

    /** Types the input, taps the button and returns the toast; the result must stay as it was. */
    private static String refused(Activity tool, int input, String text, int button, int result) throws InterruptedException {
        String old = text(tool, result);
        ShadowToast.reset();
        type(tool, input, text);
        tool.findViewById(button).performClick();
        Thread.sleep(200);
        idle();
        assertEquals(old, text(tool, result));
        return toast();
    }

    private static String clipboard(Activity tool, int copy) {
        assertEquals(View.VISIBLE, tool.findViewById(copy).getVisibility());
        tool.findViewById(copy).performClick();
        assertEquals("结果已复制到系统剪切板", toast());
        return ((ClipboardManager) tool.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void toolsMenuOpensEachToolWithItsBanner() {
        Activity tools = tools();
        int[][] rows = {{R.id.ll_site_tools_alexa, R.id.ad_alexa}, {R.id.ll_site_tools_ip, R.id.ad_ip},
                {R.id.ll_site_tools_pr, R.id.ad_pr}, {R.id.ll_site_tools_encrypt, R.id.ad_encrypt},
                {R.id.ll_home_site_decrypt, R.id.ad_decrypt}};
        Class<?>[] screens = {ToolsAlexaActivity.class, ToolsIPActivity.class, ToolsPRActivity.class,
                ToolsEncryptActivity.class, ToolsDecryptActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Activity tool = tap(tools, rows[i][0]);
            assertEquals(screens[i], tool.getClass());
            assertTrue(((ViewGroup) tool.findViewById(rows[i][1])).getChildAt(0) instanceof BannerView);
        }
        tools.findViewById(R.id.ll_site_tools_more).performClick();
        assertEquals("更多工具即将上线，敬请期待", toast());
    }

    @Test
    public void encryptGivesBase64AndMd5AndCopiesTheResult() throws Exception {
        Activity encrypt = tap(tools(), R.id.ll_site_tools_encrypt);
        assertEquals(View.GONE, encrypt.findViewById(R.id.btn_site_tools_encrypt_copy).getVisibility());
        assertEquals("aGVsbG8=\n", query(encrypt, R.id.edt_site_tools_encrypt_str, "hello",
                R.id.btn_site_tools_encrypt_base64, R.id.txv_site_tools_encode_result));
        assertEquals("5d41402abc4b2a76b9719d911017c592", query(encrypt, R.id.edt_site_tools_encrypt_str, "hello",
                R.id.btn_site_tools_encrypt_md5, R.id.txv_site_tools_encode_result));
        assertEquals("5d41402abc4b2a76b9719d911017c592", clipboard(encrypt, R.id.btn_site_tools_encrypt_copy));
    }

    @Test
    public void decryptDecodesBase64AndLooksUpMd5() throws Exception {
        Activity decrypt = tap(tools(), R.id.ll_home_site_decrypt);
        int input = R.id.edt_site_tools_decrypt_str;
        int result = R.id.txv_site_tools_decrypt_result;
        assertEquals("zzmonitor", query(decrypt, input, "enptb25pdG9y", R.id.btn_site_tools_decrypt_base64, result));
        assertEquals("解析失败", query(decrypt, input, "YQ=@", R.id.btn_site_tools_decrypt_base64, result));
        assertEquals("password", query(decrypt, input, "5F4DCC3B5AA765D61D8327DEB882CF99", R.id.btn_site_tools_decrypt_md5, result));
        assertEquals("password", clipboard(decrypt, R.id.btn_site_tools_decrypt_copy));
    }

    @Test
    public void ipShowsAreaAndLocationOfTheAddress() throws Exception {
        Activity ip = tap(tools(), R.id.ll_site_tools_ip);
        assertEquals("美国Google公共DNS", query(ip, R.id.edt_site_tools_ip, "8.8.8.8", R.id.btn_site_tools_ip, R.id.txv_site_tools_ip_result));
        assertEquals("江苏省南京市信风网络", query(ip, R.id.edt_site_tools_ip, "114.114.114.114", R.id.btn_site_tools_ip, R.id.txv_site_tools_ip_result));
    }

    @Test
    public void alexaShowsRankAndDate() throws Exception {
        Activity alexa = tap(tools(), R.id.ll_site_tools_alexa);
        assertEquals("网站Alexa排名为：1021\n\n更新日期：2026-12-01", query(alexa, R.id.edt_site_tools_alexa_url,
                "http://www.jianshu.com", R.id.btn_site_tools_alexa, R.id.txv_site_tools_alexa_result));
    }

    @Test
    public void baiduWeightShowsTheWeight() throws Exception {
        Activity pr = tap(tools(), R.id.ll_site_tools_pr);
        assertEquals("百度权重：10", query(pr, R.id.edt_site_tools_pr_url, "http://www.baidu.com",
                R.id.btn_site_tools_pr, R.id.txv_site_tools_pr_result));
    }

    @Test
    public void toolsRefuseEmptyAndInvalidInputAndReportWhatTheApisDoNotKnow() throws Exception {
        Activity tools = tools();
        Activity decrypt = tap(tools, R.id.ll_home_site_decrypt);
        int md5 = R.id.btn_site_tools_decrypt_md5;
        int input = R.id.edt_site_tools_decrypt_str;
        int result = R.id.txv_site_tools_decrypt_result;
        assertEquals("请输入要解密的密文", refused(decrypt, input, "", md5, result));
        assertEquals("MD5密文错误", query(decrypt, input, "abc", md5, result));
        assertEquals("未找到匹配的md5解码", query(decrypt, input, "0123456789abcdef0123456789abcdef", md5, result));

        Activity ip = tap(tools, R.id.ll_site_tools_ip);
        assertEquals(asList("请输入IP地址", "请输入合法的IP地址", "请输入合法的IP地址"), asList(
                refused(ip, R.id.edt_site_tools_ip, "", R.id.btn_site_tools_ip, R.id.txv_site_tools_ip_result),
                refused(ip, R.id.edt_site_tools_ip, "256.1.1.1", R.id.btn_site_tools_ip, R.id.txv_site_tools_ip_result),
                refused(ip, R.id.edt_site_tools_ip, "8.8.8", R.id.btn_site_tools_ip, R.id.txv_site_tools_ip_result)));
        assertEquals("查询失败，请重试", query(ip, R.id.edt_site_tools_ip, "10.0.0.1", R.id.btn_site_tools_ip, R.id.txv_site_tools_ip_result));

        Activity alexa = tap(tools, R.id.ll_site_tools_alexa);
        int alexaUrl = R.id.edt_site_tools_alexa_url;
        assertEquals(asList("请输入网站URL地址", "网站URL地址不合法"), asList(
                refused(alexa, alexaUrl, "", R.id.btn_site_tools_alexa, R.id.txv_site_tools_alexa_result),
                refused(alexa, alexaUrl, "www.baidu.com", R.id.btn_site_tools_alexa, R.id.txv_site_tools_alexa_result)));
        assertEquals("您的网站暂无Alexa排名", query(alexa, alexaUrl, "http://www.example.com",
                R.id.btn_site_tools_alexa, R.id.txv_site_tools_alexa_result));
        assertEquals("查询失败，请重试", query(alexa, alexaUrl, "http://intranet",
                R.id.btn_site_tools_alexa, R.id.txv_site_tools_alexa_result));

        Activity pr = tap(tools, R.id.ll_site_tools_pr);
        assertEquals(asList("请输入网站URL地址", "网站URL地址不合法"), asList(
                refused(pr, R.id.edt_site_tools_pr_url, "", R.id.btn_site_tools_pr, R.id.txv_site_tools_pr_result),
                refused(pr, R.id.edt_site_tools_pr_url, "http://", R.id.btn_site_tools_pr, R.id.txv_site_tools_pr_result)));
        assertEquals("百度权重：0", query(pr, R.id.edt_site_tools_pr_url, "https://www.example.com",
                R.id.btn_site_tools_pr, R.id.txv_site_tools_pr_result));
        assertEquals("查询失败，请重试", query(pr, R.id.edt_site_tools_pr_url, "http://intranet",
                R.id.btn_site_tools_pr, R.id.txv_site_tools_pr_result));
    }
}
