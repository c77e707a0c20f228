/*
 * Drives the silk bag screens through MainActivity's Q&A tab and a teacher's page, on a fixed 411
 * by 891 dp screen. silkBags opens the main screen and taps tv_m3 and then rb_n5. detail goes from
 * a row's head image to the teacher page's fourth page and then to the bag's detail. row finds a
 * shown list row by its text. BackendServer.grant sets who owns which guide before any screen
 * loads. The tests check the locked toast, the apply dialog, the opened content, the buyer line
 * when a second detail screen closes or has fewer buyers, and the tab after the activity is
 * recreated.
 */
package com.altetro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.activity.SilkBagDetailActivity;
import com.altetro.wealth.activity.TabSilkBagListActivity;
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.bean.LiveSilkInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.BackendServer;
import standin.Host;

/** Silk bags on the Q&A tab and a teacher's page: browse, open the detail, apply; the content stays shut until bought. */
@Config(qualifiers = "w411dp-h891dp")
public class SilkBagJobTest extends JobTest {

    @Test
    public void browsesSilkBagsAndApplies() {
        signIn("zhangsan", 0, true);
        Activity main = silkBags();
        tap(row(main, "短线锦囊"));
        Activity tips = next(main);
        assertTrue(tips instanceof TabSilkBagListActivity);
        tap(row(tips, "短线锦囊：本周关注半导体回调机会"));
        // With no grant for zhangsan, tapping the row only shows this toast and opens nothing.
        assertEquals("订阅该锦囊后才能查看", toast());

        // detail starts again from main's list, not from the tips screen.
        Activity detail = detail(main);
        assertTrue(shown(detail).contains("王明  执业编号：A0120619080001"));

        tap(detail, R.id.tv_down_time_buy);
        Dialog apply = dialog();
        tap(apply.findViewById(R.id.tv_dss_commit));
        assertEquals("请输入手机号！", toast());
        ((TextView) apply.findViewById(R.id.ed_dss)).setText("13800000001");
        tap(apply.findViewById(R.id.tv_dss_commit));
        assertEquals("申请成功！", toast());
    }

    @Test
    public void boughtSilkBagOpensItsContent() {
        BackendServer.grant("zhangsan", "guide:1");
        signIn("zhangsan", 0, true);
        Activity main = silkBags();
        tap(row(main, "短线锦囊"));
        Activity tips = next(main);
        tap(row(tips, "短线锦囊：本周关注半导体回调机会"));
        // Once guide 1 is granted, the same row opens the content in a WebViewActivity instead of
        // showing the toast.
        assertTrue(next(tips) instanceof WebViewActivity);
    }

    /** A second detail screen over the first, then back: the first one's buyer strip still turns. */
    @Test
    public void secondDetailClosesWithoutStoppingTheFirst() {
        BackendServer.grant("lisi", "guide:1");
        signIn("zhangsan", 0, true);
        Activity detail = detail(silkBags());
        assertTrue(shown(detail).contains("用户 李四 开通了该锦囊"));
        // Built from the same intent, so the second screen shows the same bag while the first one
        // is still alive.
        ActivityController<SilkBagDetailActivity> second =
                Robolectric.buildActivity(SilkBagDetailActivity.class, detail.getIntent()).setup();
        Host.idle();
        second.pause().stop().destroy();
        // Advancing the main looper 13 seconds runs any delayed posts left after the second screen
        // is destroyed; the first must still show the buyer line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertTrue(shown(detail).contains("用户 李四 开通了该锦囊"));
    }

    /** A second detail screen, of a silk bag with fewer buyers, opened after the first one's strip has turned. */
    @Test
    public void secondDetailWithFewerBuyers() {
        BackendServer.grant("lisi", "guide:1");
        BackendServer.grant("wangwu", "guide:1");
        BackendServer.grant("lisi", "guide:2");
        signIn("zhangsan", 0, true);
        Activity detail = detail(silkBags());
        // Seven seconds let the first screen's buyer line move on before the second screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Gson gson = new Gson();
        // A round trip through Gson makes an independent copy, so changing GuideID leaves the
        // first screen's data untouched.
        LiveSilkInfo.Data other = gson.fromJson(gson.toJson(detail.getIntent().getSerializableExtra("data")), LiveSilkInfo.Data.class);
        // Guide 2 has one buyer, lisi, while guide 1 has two.
        other.GuideID = 2;
        Activity second = Robolectric.buildActivity(SilkBagDetailActivity.class, new Intent(detail.getIntent()).putExtra("data", other)).setup().get();
        Host.idle();
        // The second screen must show its own buyer, whatever the first screen's line had reached.
        assertTrue(shown(second).contains("用户 李四 开通了该锦囊"));
    }

    /** The main screen rebuilt (a rotation) on the Q&A tab still has its five pages. */
    @Test
    public void silkBagsTabAfterRecreation() {
        signIn("zhangsan", 0, true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        tap(main.get(), R.id.tv_m3);
        // recreate replaces the activity, so main.get() returns the new instance and the tabs are
        // tapped again on it.
        main.recreate();
        Host.idle();
        tap(main.get(), R.id.tv_m3);
        tap(main.get(), R.id.rb_n5);
        tap(row(main.get(), "短线锦囊"));
        assertTrue(next(main.get()) instanceof TabSilkBagListActivity);
    }

    /** The teacher's page from a silk bag's head, then the silk bag's detail there. */
    private static Activity detail(Activity main) {
        // The head image inside the row, not the row itself, is what opens the teacher page.
        tap(row(main, "短线锦囊").findViewById(R.id.iv_silk_head));
        Activity teacher = next(main);
        assertTrue(teacher instanceof TeachPageActivity);
        ((ViewPager) teacher.findViewById(R.id.vp_page)).setCurrentItem(3);
        Host.idle();
        tap(row(teacher, "短线锦囊"));
        Activity detail = next(teacher);
        assertTrue(detail instanceof SilkBagDetailActivity);
        return detail;
    }

    private static Activity silkBags() {
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        tap(main, R.id.rb_n5);
        return main;
    }

    /** The shown list row that shows the text. */
    static View row(Activity a, String text) {
        // getTouchables returns touchable views; only those placed directly in a RecyclerView,
        // currently shown and containing the text count as rows.
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (v.getParent() instanceof RecyclerView && v.isShown() && Host.texts(v).contains(text)) {
                return v;
            }
        }
        // The error lists all text shown on the screen, so a failing search shows what was there
        // instead.
        throw new AssertionError("no row shows " + text + " in\n" + shown(a));
    }
}
