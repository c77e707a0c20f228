/*
 * Exercises the VIP-circle screens under the Q&A tab for a member, for the circle's own teacher,
 * for a paid circle and for a full one. Each test reaches the circle list through circles and
 * picks rows with SilkBagJobTest.row. What happens on entry follows the server's seat records.
 * Joining a free circle adds a "comm:N" purchase and adds one to the circle's seat count. A paid
 * circle opens only after such a purchase is granted.
 */
package com.altetro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.activity.VipCirclePushActivity;
import com.altetro.wealth.activity.VipNearActivity;
import com.altetro.wealth.activity.VipNearCircleActivity;
import com.altetro.wealth.activity.VipNearHistoryActivity;
import com.altetro.wealth.activity.VipNearIntroActivity;
import com.altetro.wealth.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendServer;
import standin.Host;

/** VIP circles on the Q&A tab: join the free circle, post in it, its history and push switch; a paid one stays shut. */
@Config(qualifiers = "w411dp-h891dp")
public class VipCircleJobTest extends JobTest {

    @Test
    public void joinsFreeCirclePostsAndSetsPush() throws Exception {
        signIn("zhangsan", 0, true);
        Activity main = circles();
        tap(SilkBagJobTest.row(main, "赵老师价值圈"));
        Activity intro = next(main);
        assertTrue(intro instanceof VipNearIntroActivity);
        assertTrue(shown(intro).contains("立即加入（0元/月）"));
        // Joining the free circle records zhangsan's seat and raises the circle's taken count by
        // one. The last assertion reads that count as 7/50.
        tap(intro, R.id.tv_vip_into);
        Activity circle = next(intro);
        assertTrue(circle instanceof VipNearCircleActivity);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the risk notice
        Host.idle();
        assertEquals(View.GONE, circle.findViewById(R.id.ll_tsw_lp).getVisibility()); // no other room's notice

        tap(circle, R.id.bt_chat_send);
        // Sending with an empty box is refused, and nothing is stored.
        assertEquals("内容不能为空。", toast());
        type(circle, R.id.et_msg, "老师好，请问消费股怎么看？");
        tap(circle, R.id.bt_chat_send);
        // The input box clears once the message has gone.
        assertEquals("", ((android.widget.TextView) circle.findViewById(R.id.et_msg)).getText().toString());
        // getLastLoadedUrl is whatever the web view loaded last, so this check relies on the feed
        // having reloaded after the send.
        String feed = shadowOf((android.webkit.WebView) circle.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(server(feed).contains("老师好，请问消费股怎么看？")); // the feed page as the web view reloads it

        tap(circle, R.id.iv_popu);
        // The menu is a PopupWindow, found as the application's most recently shown popup, not as
        // a view of the activity.
        tap(menu().findViewById(R.id.tv_np_chat));
        Activity history = next(circle);
        assertTrue(history instanceof VipNearHistoryActivity);
        // The history lists the distinct days that hold circle posts, newest first. The post just
        // sent therefore puts today at the top, and today() formats it the same way, as
        // yyyy-MM-dd.
        assertEquals(today(), ((android.widget.TextView) history.findViewById(R.id.tv_his_date)).getText().toString());

        tap(circle, R.id.iv_popu);
        tap(menu().findViewById(R.id.tv_np_push));
        Activity push = next(circle);
        assertTrue(push instanceof VipCirclePushActivity);
        SwitchCompat strategy = push.findViewById(R.id.bt_swit_celv);
        // With no saved setting both switches start on, because the server answers 1 for each
        // value that has no stored row.
        assertTrue(strategy.isChecked());
        // Turning the strategy switch off stores 0 for this user and circle. Only the strategy
        // value changes.
        tap(strategy);
        assertFalse(strategy.isChecked());
        // A fresh screen for circle id 2 must read the saved values back from the server, not keep
        // the first screen's switch state.
        Activity again = open(VipCirclePushActivity.class, "id=2");
        assertFalse(((SwitchCompat) again.findViewById(R.id.bt_swit_celv)).isChecked()); // kept on the server
        assertTrue(((SwitchCompat) again.findViewById(R.id.bt_swit_vip)).isChecked());
        assertTrue(shown(open(VipNearActivity.class)).contains("7/50")); // the seat taken
    }

    @Test
    public void teacherConfirmsGroupBeforeTheListHasCome() throws Exception {
        signIn("zhaolaoshi", 0, true);
        Activity main = circles();
        tap(SilkBagJobTest.row(main, "赵老师价值圈"));
        // The teacher owns this circle, so the list opens the circle directly.
        Activity circle = next(main); // its own circle, no intro
        type(circle, R.id.et_msg, "今晚八点答疑");
        // The click is made without idling, so the steps that follow run before the group list's
        // answer comes back.
        circle.findViewById(R.id.bt_chat_send).performClick();
        ((FragmentActivity) circle).getSupportFragmentManager().executePendingTransactions(); // the group list asks for its groups
        android.app.Dialog groups = dialog();
        // Pressing confirm while no groups are loaded must not throw. The test goes on only if the
        // click returns.
        groups.findViewById(R.id.tv_gp_sure).performClick(); // before they have come: threw IndexOutOfBounds
        Host.idle();
        // Once the groups have arrived, confirming sends the message to the circle.
        tap(groups.findViewById(R.id.tv_gp_sure));
        String feed = shadowOf((android.webkit.WebView) circle.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(server(feed).contains("今晚八点答疑"));
    }

    @Test
    public void paidCircleStaysShutUntilBought() {
        signIn("zhangsan", 0, true);
        Activity main = circles();
        tap(SilkBagJobTest.row(main, "赵老师研报圈"));
        Activity intro = next(main);
        assertTrue(shown(intro).contains("立即加入（298元/月）"));
        // Joining from the intro is refused for any circle whose level is not 0, so the button
        // leads to the order page instead.
        tap(intro, R.id.tv_vip_into);
        Activity pay = next(intro);
        assertTrue(pay instanceof WebViewActivity); // the order page, no seat taken

        // The seat is granted while main is still open, so the same row can be tried again without
        // signing in again.
        BackendServer.grant("zhangsan", "comm:3");
        tap(SilkBagJobTest.row(main, "赵老师研报圈"));
        assertTrue(next(next(main)) instanceof VipNearCircleActivity); // the intro finds the seat (IsPurView) and goes in
    }

    @Test
    public void fullCircleHasNoSeat() {
        signIn("zhangsan", 0, true);
        Activity main = circles();
        ((RecyclerView) SilkBagJobTest.row(main, "赵老师研报圈").getParent()).scrollToPosition(2);
        // Scrolling brings the third circle's row on screen, since row skips views that are not
        // shown.
        Host.idle();
        tap(SilkBagJobTest.row(main, "赵老师答疑圈"));
        tap(next(main), R.id.tv_vip_into);
        // The full circle refuses entry with a toast and opens nothing.
        assertEquals("席位已满。请等有席位了再进入。", toast());
    }

    /**
     * Opens the main screen, then the third bottom tab, then its circle page.
     */
    private static Activity circles() {
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        tap(main, R.id.rb_n6);
        return main;
    }

    private static View menu() {
        // Robolectric keeps only the latest shown popup on the shadow application, so a popup
        // shown by a later step would replace this one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private static String today() {
        // Uses the default clock and time zone, as the server's own dates do, so both agree on the
        // day unless the run crosses midnight.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }
}
