/*
 * Checks the home tab of the main screen: the served lists, the tiles that switch to the Q&A and
 * centre tabs, and the scan button for PC login and links. openHome grants the camera, opens the
 * main screen and waits through until() for both the activity pop-up and the news before closing
 * the pop-up. scan() feeds text straight into the scanner's edit box and button. item() and
 * withText() find a list row by exact text, and until() idles the app for at most 30 rounds, so
 * each wait is followed by an assertion that reports a timeout.
 */
package com.altetro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LiveRoomActivity;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.netease.scan.ui.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.Host;

/**
 * The scan tests rely on the scanner screen having an edit box and a button as the first two
 * children of its root view.
 */
public class HomeJobTest extends JobTest {

    /**
     * Scanned twice in scanCodeLogsInOnPc: the first scan logs in, the second must be refused as
     * expired.
     */
    private static final String PC_CODE = "3f2b8c4e-5a6d-4e7f-8a9b-0c1d2e3f4a5b";

    /** The home tab shows the banners, lessons, stock count, good answers, activity tiles and news served. */
    @Test
    public void homeTabShowsServedItems() throws Exception {
        signIn("zhangsan", 0, true);
        MainActivity main = openHome();
        String home = shown(main);
        assertTrue(home.contains("今日诊断股票368次"));
        assertTrue(home.contains("科技股近期波动大，现在适合加仓吗？"));
        assertTrue(home.contains("新手投资指南"));
        assertTrue(home.contains("北向资金今日净流入超30亿元"));
        // The header text appears exactly once when split gives 2 parts: no match gives 1 and two
        // matches give 3; a match at the very end would also give 1, as split drops trailing empty
        // strings.
        assertEquals(2, home.split("2024-05-19\n周日").length); // one date header a day, with its weekday
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_point_home)).getChildCount());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_live)).getAdapter().getCount());
        // Finds the activity row by its exact text; the tap must start LiveRoomActivity with
        // liveid 1.
        tap(item(main.findViewById(R.id.lv_act), "正在直播"));
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1", live.getStringExtra("liveid"));
        // The asker's picture in the first question row opens the asker's page.
        tap(((ViewGroup) main.findViewById(R.id.lv_ques)).getChildAt(0).findViewById(R.id.iv_ques_pic)); // the asker's page
        Activity asker = next(main);
        // The asker's reply is not yet audited, so the first page shows no data.
        assertTrue(shown(asker).contains("暂无数据")); // his reply waits for audit
        ViewPager tabs = asker.findViewById(R.id.vp_page);
        // Moving to page 1 and idling lets that page load its list before its text is read.
        tabs.setCurrentItem(1);
        Host.idle();
        assertTrue(shown(asker).contains("科技股近期波动大，现在适合加仓吗？")); // the question he asked

        // The audit is made on the server directly; reopening the asker's page must then list the
        // passed reply with its text.
        server("https://app.example/cctv/AppInterface/AuditReplyPost?ReplyPostID=2&Audit=1"); // the admin passes it
        tap(((ViewGroup) main.findViewById(R.id.lv_ques)).getChildAt(0).findViewById(R.id.iv_ques_pic));
        String passed = shown(next(main));
        assertTrue(passed, passed.contains("我的选股思路") && passed.contains("思路清晰，学习了。"));
    }

    /** The tiles open the five pages of the Q&A tab and the centre tab. */
    @Test
    public void tilesOpenTheirTabPages() {
        signIn("zhangsan", 0, true);
        MainActivity main = openHome();
        // Each tile's index equals the pager page of the Q&A tab it must show, tagged main2; the
        // home tab is reselected before each tile.
        int[] tiles = {R.id.tvh_way, R.id.tvh_home_lesson, R.id.ll_ques, R.id.tvh_vip_near, R.id.gv_tougu};
        for (int page = 0; page < tiles.length; page++) {
            tap(main, R.id.tv_m1);
            tap(main, tiles[page]);
            Fragment ques = main.getSupportFragmentManager().findFragmentByTag("main2");
            assertTrue(ques.isVisible());
            assertEquals(page, ((ViewPager) ques.getView().findViewById(R.id.vp_ques)).getCurrentItem());
        }
        tap(main, R.id.tv_m1);
        tap(main, R.id.tvh_niu);
        // The last tile switches to the centre tab, tagged main1, instead of the Q&A tab.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main1").isVisible());
    }

    /** The PC site's login code is scanned and confirmed; the used code can't sign in again. */
    @Test
    public void scanCodeLogsInOnPc() {
        signIn("zhangsan", 0, true);
        MainActivity main = openHome();
        Activity scanner = scan(main, PC_CODE);
        // A scanned code closes the scanner before the confirmation dialog shows.
        until(scanner::isFinishing);
        Dialog confirm = dialog();
        tap(confirm.findViewById(R.id.tv_qr_login));
        // until gives up silently after 30 rounds, so the assert below is what reports a dialog
        // that stays open.
        until(() -> !confirm.isShowing());
        assertFalse(confirm.isShowing());
        Activity again = scan(main, PC_CODE);
        until(() -> Host.dialog() != null && shown(Host.dialog()).contains("二维码已过期"));
        assertTrue(shown(dialog()).contains("二维码已过期"));
        // An expired code leaves the scanner open, showing the expiry message.
        assertFalse(again.isFinishing());
    }

    /** Scanning needs a login; a scanned link opens as a web page. */
    @Test
    public void scanNeedsLoginAndOpensLinks() {
        MainActivity out = openHome();
        tap(out, R.id.tv_hm_saoma);
        assertTrue(shown(out).contains("您还未登录，请先登录"));
        // Without a login the scan button only shows the message and starts no scanner.
        assertNull(shadowOf(out).getNextStartedActivity());
        signIn("zhangsan", 0, true);
        MainActivity main = openHome();
        Activity scanner = scan(main, "https://pages.example/app/apppage/newGuide");
        // A link closes the scanner and opens WebViewActivity with the link as its path extra.
        assertTrue(scanner.isFinishing());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://pages.example/app/apppage/newGuide", web.getStringExtra("path"));
    }

    /** Opens the main tabs on the home tab once its lists are in, the activity pop-up closed. */
    private static MainActivity openHome() {
        // The camera is granted before the main screen opens, since every scan test goes through
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = open(MainActivity.class);
        // Waits for both the pop-up and the news text, so that closing the pop-up happens after
        // the lists have loaded.
        until(() -> Host.dialog() != null && shown(main).contains("北向资金"));
        tap(dialog().findViewById(R.id.iv_active_x));
        return main;
    }

    /** Taps the scan button and gives the scanner the code's text, as its camera would read it. */
    private static Activity scan(MainActivity main, String code) {
        tap(main, R.id.tv_hm_saoma);
        Activity scanner = next(main);
        assertTrue(scanner instanceof CaptureActivity);
        // The content view's first child is cast to a ViewGroup, then its children 0 and 1 to
        // EditText and Button; any other layout throws ClassCastException.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        tap((Button) root.getChildAt(1));
        return scanner;
    }

    /** The list row that shows the text. */
    private static View item(ViewGroup list, String text) {
        // Returns the direct child of the list that holds the text anywhere inside it, so the tap
        // goes to the whole row; null if no row matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // The match is exact and compares content, so a TextView holding a longer text, or a
        // styled text with the same characters, is handled correctly.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the app work until the condition holds (the stand-in may be slow to answer). */
    private static void until(BooleanSupplier done) {
        // At most 30 idle rounds, and the condition is tested before each; no error is raised when
        // it never holds.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            Host.idle();
        }
    }
}
