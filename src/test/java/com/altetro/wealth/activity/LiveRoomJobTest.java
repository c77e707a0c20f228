/*
 * Covers a teacher's text live room from both sides. A viewer likes, unfollows, posts an
 * interaction and opens the reward ranking, and the teacher answers a viewer once. Like and follow
 * sit in a popup menu, and popup opens that menu again each time, so every check reads a freshly
 * shown popup rather than an old view. The second visit at the end reopens the room to confirm
 * that the backend kept the like and the unfollow.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Watch a teacher's text live room: posts, like, follow, interact, ranking. */
public class LiveRoomJobTest extends JobTest {

    @Test
    public void watchLikeFollowInteractAndSeeRanking() {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        // tapRow returns the activity it was given, so next can take the screen that the row tap
        // started from it.
        Activity room = next(tapRow(main.findViewById(R.id.lv_act), 0, main));
        assertTrue(room instanceof LiveRoomActivity);
        String shown = shown(room);
        assertTrue(shown.contains("王老师直播室"));
        assertTrue(shown.contains("今日早盘策略：关注科技板块"));
        assertTrue(shown.contains("老师，科技股还能追吗？"));
        WebView web = room.findViewById(R.id.web);
        // The WebView page carries the theme and the signed-in user.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/cctv/LiterLive/LiveContSkip?ThemeID=1&UserID=zhangsan"));

        View menu = popup(room);
        tap(menu.findViewById(R.id.layoutClickzan));
        assertEquals("点赞成功", toast());
        // The new count is read from a freshly opened popup after the like.
        assertEquals("已赞(1)", text(popup(room), R.id.tv_zan_pop));
        tap(popup(room).findViewById(R.id.layoutClickzan));
        // A like cannot be undone, so tapping it again only shows a refusal toast.
        assertEquals("不能取消点赞", toast());
        tap(popup(room).findViewById(R.id.layoutSeclect1)); // zhangsan follows wanglaoshi already
        assertEquals("取消关注成功！", toast());

        tap(room, R.id.rb_n2);
        type(room, R.id.et_msg, "请问明天怎么操作？");
        tap(room, R.id.bt_chat_send);
        // The input is looked up from the decor view. An empty field after the send shows that it
        // went out.
        assertEquals("", text(room.getWindow().getDecorView(), R.id.et_msg));
        assertTrue(shown(room).contains("请问明天怎么操作？"));
        // A viewer tapping a post is refused, because only the room's teacher may reply.
        tapRow(room.findViewById(R.id.rvView), 0, room);
        assertEquals("只有本直播间老师才能回复他人。", toast());

        tap(popup(room).findViewById(R.id.ll_dashang_page));
        Activity ranking = next(room);
        assertTrue(shown(ranking).contains("张三"));
        tap(ranking, R.id.iv_money);
        assertTrue(next(ranking) instanceof MoneyRecordActivity);

        // the room opened again remembers the unfollow and the like
        Activity again = next(tapRow(main.findViewById(R.id.lv_act), 0, main));
        assertEquals("关注", text(popup(again), R.id.tv_follow_pop));
        assertEquals("已赞(1)", text(popup(again), R.id.tv_zan_pop));
    }

    /** Only the room's teacher replies to a viewer, once. */
    @Test
    public void teacherRepliesOnceToViewer() {
        signIn("wanglaoshi", 0, true);
        Activity main = open(MainActivity.class);
        Activity room = next(tapRow(main.findViewById(R.id.lv_act), 0, main));
        tap(room, R.id.rb_n2);
        RecyclerView posts = room.findViewById(R.id.rvView);
        tapRow(posts, 0, room);
        // When the teacher taps a viewer's post, the input hint shows whom the reply goes to.
        assertEquals("回复:张三", ((android.widget.TextView) room.findViewById(R.id.et_msg)).getHint().toString());
        type(room, R.id.et_msg, "科技股可逢低关注");
        tap(room, R.id.bt_chat_send);
        assertEquals("", text(room.getWindow().getDecorView(), R.id.et_msg));
        assertTrue(shown(room).contains("科技股可逢低关注"));
        tapRow(posts, 0, room);
        // Once a post has a reply, a second tap on it is refused.
        assertEquals("已回复过，不能再次回复.", toast());
    }

    private static Activity tapRow(RecyclerView list, int row, Activity on) {
        tap(list.findViewHolderForAdapterPosition(row).itemView);
        return on;
    }

    /** Opens the room's more-menu and returns its content. */
    private static View popup(Activity room) {
        tap(room, R.id.iv_popu);
        // getLatestPopupWindow gives the popup shown by the tap on iv_popu. The isShowing check
        // fails the test if that popup is not on screen.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
