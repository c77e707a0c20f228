/*
 * A teacher creates today's live theme from the Mine tab's live page. An empty theme is refused, a
 * second theme on the same day is refused, and the new theme heads the list. Its room lets the
 * teacher post live content, and the room's web page must then carry that content. A teacher with
 * no themes instead sees the empty view and a link to the recommended lives. Each page's result is
 * fed back by hand to the page that started it.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;

import org.junit.Test;

import standin.Host;

/** A teacher creates today's live theme and posts live content in its room. */
public class TeacherLiveJobTest extends JobTest {

    @Test
    public void createThemeOncePerDayAndPostLive() throws Exception {
        signIn("wanglaoshi", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        release(main.findViewById(R.id.mine_live_teach));
        Activity play = next(main);
        assertTrue(play instanceof MinePlayActivity);
        // The add-theme button is visible, since the signed-in account is a teacher.
        assertEquals(View.VISIBLE, play.findViewById(R.id.iv_add_them).getVisibility());

        tap(play, R.id.iv_add_them);
        Activity post = next(play);
        assertTrue(post instanceof PostThemActivity);
        tap(post, R.id.tv_send);
        assertEquals("内容不能为空！", toast());
        type(post, R.id.ed_content, "午后操作思路");
        tap(post, R.id.tv_send);
        assertEquals("添加成功！", toast());
        // The theme page finishes with result 3, and callOnActivityResult delivers it to the live
        // page as request 3. The live page then reloads and lists the new theme.
        assertEquals(3, shadowOf(post).getResultCode());
        shadowOf(play).callOnActivityResult(3, 3, null);
        Host.idle();
        assertTrue(shown(play).contains("午后操作思路"));
        // A theme was added today already, so a second add is refused with a toast.
        tap(play, R.id.iv_add_them);
        assertEquals("今天已添加过主题，请明天再添加!", toast());

        // today's room: the teacher posts live content
        RecyclerView list = play.findViewById(R.id.rvView);
        // The new theme sits at adapter position 0, and its row opens today's LiveRoomActivity.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Activity room = next(play);
        assertTrue(room instanceof LiveRoomActivity);
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_add).getVisibility());
        tap(room, R.id.iv_add);
        Activity live = next(room);
        assertTrue(live instanceof PostLiveActivity);
        type(live, R.id.ed_content, "尾盘关注券商板块");
        // Idling lets the post go through before the page's result code 2 is read.
        tap(live, R.id.tv_next);
        Host.idle();
        assertEquals(2, shadowOf(live).getResultCode());
        // Delivering result 2 to the room makes it toast success.
        shadowOf(room).callOnActivityResult(2, 2, null);
        assertEquals("发表成功", toast());
        // The URL the room's WebView last loaded is fetched from the backend, and the response
        // must contain the posted text.
        String page = shadowOf((android.webkit.WebView) room.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(server(page).contains("尾盘关注券商板块")); // the live page the room shows
    }

    /** A teacher with no themes yet is offered the recommended lives. */
    @Test
    public void noThemesOffersRecommendedLives() {
        // This teacher has no themes, so the live page shows its empty view together with the add
        // button.
        signIn("sunlaoshi", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        release(main.findViewById(R.id.mine_live_teach));
        Activity play = next(main);
        assertEquals(View.VISIBLE, play.findViewById(R.id.iv_add_them).getVisibility()); // as a teacher
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_empty).getVisibility());
        tap(play, R.id.tv_play_recommend);
        assertTrue(next(play) instanceof LiveRecommendActivity);
    }
}
