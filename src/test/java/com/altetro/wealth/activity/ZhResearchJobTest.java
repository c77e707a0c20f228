/*
 * Tests the research report list reached from the Mine tab for an unpaid user, a subscriber and a
 * user with no bound phone, plus a guest collecting on the detail screen. research signs in and
 * navigates to the list, and tapReport opens its first row. Each test then checks the URL passed
 * to the next screen, a toast, or the visibility of the buy and push bars. BackendServer.grant
 * gives a user the package before the screen loads.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/** Smart research reports from the Mine tab; the package is bought on a pay page, the licence check stays in force. */
public class ZhResearchJobTest extends JobTest {

    /**
     * phone is passed to signIn; buyingNeedsBoundPhone uses false to reach the unbound-phone
     * message.
     */
    private static Activity research(String user, boolean phone) {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn(user, 0, phone);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        tap(main, R.id.tv_me_zhihuiyb);
        return next(main);
    }

    private static void tapReport(Activity res) {
        tap(((RecyclerView) res.findViewById(R.id.rvView)).getChildAt(0));
    }

    @Test
    public void unpaidUserMeetsLockedReportsAndPayPage() {
        Activity res = research("zhangsan", true);
        assertEquals(View.VISIBLE, res.findViewById(R.id.ll_res_buy).getVisibility());
        assertEquals(View.GONE, res.findViewById(R.id.ll_res_push).getVisibility());
        assertTrue(shown(res).contains("¥980/年"));
        tapReport(res);
        // An unpaid user gets the _Lock page, whose path carries no Tags parameter.
        assertTrue(next(res).getIntent().getStringExtra("path").endsWith("/WisdomDetailForAPP_Lock?userid=zhangsan&htid=1"));
        tap(res, R.id.tv_res_buy);
        assertTrue(next(res).getIntent().getStringExtra("path").endsWith("/Nugget/SkilbagActivity?uid=zhangsan&CType=1&type=1"));
    }

    @Test
    public void subscriberReadsReportsAndTurnsPushOff() throws Exception {
        BackendServer.grant("zhangsan", "zhyb");
        Activity res = research("zhangsan", true);
        assertEquals(View.GONE, res.findViewById(R.id.ll_res_buy).getVisibility());
        assertEquals("开启推送成功", toast()); // no setting yet: the first visit turns push on
        tap(res, R.id.iv_res_push);
        assertEquals("取消推送成功", toast());
        assertFalse(res.findViewById(R.id.iv_res_push).isSelected());
        tapReport(res);
        Activity report = next(res);
        assertTrue(report instanceof ZhResDetailWebActivity);
        // getLastLoadedUrl returns the URL onCreate passed to loadUrl, and server() fetches that
        // page's body.
        assertTrue(server(shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl()).contains("本周科技板块景气度回升"));
    }

    @Test
    public void refusedCollectStaysUncollected() {
        // The title and content extras are absent, so those fields read as null.
        Activity report = open(ZhResDetailWebActivity.class, "tipId=1", "tag=1"); // a guest, from the info pager
        tap(report, R.id.tv_web_btn_two);
        // A body other than "1" makes addCollection return before setSelected, so the button stays
        // unselected.
        assertFalse(report.findViewById(R.id.tv_web_btn_two).isSelected());
        assertEquals("请求失败，请稍后再试！", toast());
    }

    @Test
    public void buyingNeedsBoundPhone() {
        Activity res = research("lisi", false);
        // Each call removes one queued started intent, so the loop empties the queue and the check
        // below sees only what the buy tap started.
        while (shadowOf(res).getNextStartedActivity() != null) {
            // what the screens asked for so far
        }
        tap(res, R.id.tv_res_buy);
        assertTrue(shown(res).contains("您还未绑定手机号，请先绑定"));
        // No screen was started by the buy tap; only the message appeared.
        assertNull(shadowOf(res).getNextStartedActivity());
    }
}
