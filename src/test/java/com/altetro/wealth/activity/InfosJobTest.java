/*
 * Checks the news-flash feed reached from the home screen. It covers the feed's order, its push
 * switch with and without a signed-in user, and the read marker saved when a row is opened. The
 * home helper is shared with other job tests to reach the home fragment's views.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.fragment.HomeFragment;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;

/** Read the news-flash feed and toggle its push. */
public class InfosJobTest extends JobTest {

    @Test
    public void readFeedAndTogglePush() {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(home(main).getView().findViewById(R.id.ll_hlv));
        Activity infos = next(main);
        assertTrue(infos instanceof InfosActivity);
        assertTrue(shown(infos).startsWith("多家上市公司发布一季度业绩预告")); // newest first
        assertTrue(infos.findViewById(R.id.iv_info_push).isSelected()); // push is on by default

        tap(infos, R.id.iv_info_push);
        assertEquals("取消推送成功", toast());
        assertFalse(open(InfosActivity.class).findViewById(R.id.iv_info_push).isSelected()); // kept by the server

        RecyclerView list = infos.findViewById(R.id.lv_info);
        // Position 1 is the second row of the feed. It is laid out without scrolling, so its view
        // holder is not null.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("#2", SPUtil.getString(infos, "key_read_stock"));
    }

    @Test
    public void pushNeedsLogin() {
        Activity infos = open(InfosActivity.class);
        tap(infos, R.id.iv_info_push);
        // With nobody signed in, the tap shows a sign-in prompt instead of a toast, and the switch
        // keeps its default on state.
        assertTrue(shown(infos).contains("您还未登录，请先登录"));
        assertTrue(infos.findViewById(R.id.iv_info_push).isSelected());
    }

    /**
     * Returns the first HomeFragment among the activity's top-level fragments, or null when there
     * is none. The callers' getView() then throws NullPointerException.
     */
    static Fragment home(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f;
            }
        }
        return null;
    }
}
