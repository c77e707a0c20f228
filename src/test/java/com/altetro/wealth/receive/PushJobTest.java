/*
 * Feeds JPush-style broadcasts to the running app and checks which screen each one opens. push
 * sends the broadcast with its JSON extra, lets the main thread run, and returns the activity
 * started from the given one. Every assertion therefore names the screen for one payload.
 * Purchases granted on the server between pushes change where the same kind of push lands.
 */
package com.altetro.wealth.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.DialogActivity;
import com.altetro.wealth.activity.InfosActivity;
import com.altetro.wealth.activity.LiveRoomActivity;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.activity.MsgActivity;
import com.altetro.wealth.activity.MyAllGroupActivity;
import com.altetro.wealth.activity.QuesRemindActivity;
import com.altetro.wealth.activity.ReviewActivity;
import com.altetro.wealth.activity.VipNearIntroActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.utils.SPUtil;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.Host;

/** A push notification, opened while the app runs, lands on the matching screen. */
public class PushJobTest extends JobTest {
    /**
     * This is the action JPush broadcasts when the user taps a notification.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @Test
    public void openedNotificationsLandOnTheirScreens() {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        // For these four pushes typeid alone picks the screen. typeid 5 also carries IsVideo.
        assertTrue(push(main, OPENED, "{\"typeid\":\"1\"}") instanceof InfosActivity);
        assertTrue(push(main, OPENED, "{\"typeid\":\"9\"}") instanceof MsgActivity);
        assertTrue(push(main, OPENED, "{\"typeid\":\"17\"}") instanceof QuesRemindActivity);
        assertTrue(push(main, OPENED, "{\"typeid\":\"5\",\"IsVideo\":8}") instanceof WebViewActivity);
        // Without a "comm:1" seat, a circle push for circle 1 lands on the circle's intro.
        assertTrue(push(main, OPENED, "{\"typeid\":\"20\",\"commid\":\"1\"}") instanceof VipNearIntroActivity); // no seat
        BackendServer.grant("zhangsan", "comm:1");
        // With the seat granted, a research push for the same circle opens the circle's research
        // list.
        Activity research = push(main, OPENED, "{\"typeid\":\"21\",\"commid\":\"1\"}"); // now a member
        assertTrue(research instanceof ReviewActivity);
        // findViewHolderForAdapterPosition(0) needs the first row to be laid out. Otherwise it
        // gives null and the tap fails.
        tap(((RecyclerView) research.findViewById(R.id.rvView)).findViewHolderForAdapterPosition(0).itemView);
        Activity article = next(research);
        assertTrue(shown(article).contains("圈内研报：五月策略"));
        tap(article, R.id.tvd_collect); // kept among the collected posts, and listed there as the article
        // The collected article is then found again from the collections hub. Its detailUrl must
        // point at the article page for RID 100, and its collect button must show as selected.
        Activity hub = open(MyAllGroupActivity.class);
        tap(hub, R.id.tv_all_collect);
        // The hub keeps its lists in fragments. Only the fragment made visible by the tab tap
        // holds the collected rows.
        RecyclerView kept = ((FragmentActivity) hub).getSupportFragmentManager().getFragments().stream().filter(f -> f.isVisible())
                .findFirst().get().getView().findViewById(R.id.rvView);
        release(kept); // its rows act when the finger is lifted
        Activity again = next(hub);
        assertEquals("https://api.example/cctv/Share/InnerRefAndC?RID=100", again.getIntent().getStringExtra("detailUrl"));
        assertTrue(again.findViewById(R.id.tvd_collect).isSelected());

        // A broadcast sent straight to MyNotificationReceiver with extra "7", outside JPush, must
        // still open the message center from main.
        Intent rong = new Intent(RuntimeEnvironment.getApplication(), MyNotificationReceiver.class).putExtra("extra", "7");
        RuntimeEnvironment.getApplication().sendBroadcast(rong);
        Host.idle();
        assertTrue(next(main) instanceof MsgActivity);
    }

    @Test
    public void receivedNotificationPopsUpItsDetail() {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        // The received action, rather than the opened one, with isopen 1 makes the app pop up its
        // own dialog screen.
        Activity popup = push(main, "cn.jpush.android.intent.NOTIFICATION_RECEIVED",
                "{\"typeid\":\"9\",\"isopen\":1,\"DynID\":\"1\",\"TID\":\"1\",\"IsVideo\":0}");
        assertTrue(popup instanceof DialogActivity);
        assertTrue(shown(popup).startsWith("直播提醒\n王老师的直播已开始"));
        // Receiving the push also sets the new-notification flag in SPUtil.
        assertTrue(SPUtil.getBoolean(main, "msg_has_new_notification", false));
        tap(popup, R.id.tv_act_open);
        // IsVideo 0 with TID 1 points at live room 1, so opening goes to the live room.
        assertTrue(next(popup) instanceof LiveRoomActivity);
    }

    private static Activity push(Activity running, String action, String extra) {
        // The payload travels as JSON text under the extra key JPush uses for a notification's
        // custom fields.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("cn.jpush.android.EXTRA", extra));
        Host.idle();
        return next(running);
    }
}
