/*
 * Checks the message center's unread badges against the lists they lead to. Opening the letters
 * list clears its badge, and a letter opens the live room. For a normal user the Q&A lists show
 * answers and have no tabs, and the read-all button clears every badge. The row helper scrolls the
 * center's list first, because lower rows may not be laid out.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;

import org.junit.Test;

import standin.Host;

/** Message center - unread counts, the lists behind them, clearing. */
public class MessageCenterJobTest extends JobTest {

    @Test
    public void countsListsAndClearing() {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(InfosJobTest.home(main).getView().findViewById(R.id.tv_hm_msg));
        Activity center = next(main);
        assertTrue(shown(center).contains("6\n最新情报\n多家上市公司发布一季度业绩预告"));
        assertTrue(shown(center).contains("2\n我的私信\n直播提醒"));

        tap(row(center, 1));
        Activity letters = next(center);
        assertTrue(shown(letters).contains("王老师的直播已开始，欢迎进入直播间。"));
        tap(ArticleJobTest.row(letters, R.id.rv_msg, 0).findViewById(R.id.tv_msg_apply));
        assertTrue(next(letters) instanceof LiveRoomActivity);

        // The center is opened anew so the counts are loaded again.
        center = open(MessageCenterActivity.class);
        assertTrue(shown(center).contains("6\n最新情报"));
        assertFalse(shown(center).contains("2\n我的私信")); // read when the list was opened
        tap(row(center, 2));
        assertTrue(shown(next(center)).contains("问答提醒")); // a normal user's answers
        tap(row(center, 3));
        assertFalse(shown(next(center)).contains("待回答")); // one list, no tabs

        tap(center, R.id.tv_mc_read);
        // row is called only for its scroll and idle, so the list is laid out again before the
        // screen text is read.
        row(center, 0);
        assertTrue(shown(center).contains("全部已读\n最新情报"));
    }

    private static View row(Activity center, int position) {
        ((RecyclerView) center.findViewById(R.id.rv_mc_news)).scrollToPosition(position);
        Host.idle();
        return ArticleJobTest.row(center, R.id.rv_mc_news, position);
    }
}
