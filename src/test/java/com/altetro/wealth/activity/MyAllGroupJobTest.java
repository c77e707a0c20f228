/*
 * Walks the signed-in user's circle hub under Mine. It covers the question list and its open
 * filter, the collections with their note and research sub-lists, and the money records. Sub-lists
 * are picked from popup menus through menu, which taps the tab and then the item in the latest
 * popup.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My circle hub: my questions, collections, research collections and money records. */
public class MyAllGroupJobTest extends JobTest {

    /** Picks an item of the hub's sub-type menu. */
    private static void menu(Activity hub, int tab, int item) {
        tap(hub, tab);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    @Test
    public void questionsCollectionsAndMoneyRecords() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        View row = main.findViewById(R.id.mine_quanzi); // rows act when the finger is lifted
        release(row);
        Activity hub = next(main);
        String all = shown(hub);
        assertTrue(all, all.contains("科技股近期波动大，现在适合加仓吗？") && all.contains("医药股还能长期持有吗？"));
        // The open filter keeps the unanswered question and drops the answered one.
        menu(hub, R.id.tv_all_ques, R.id.tv_pop_no_as);
        String open = shown(hub);
        assertTrue(open, open.contains("医药股还能长期持有吗？") && !open.contains("科技股近期波动大，现在适合加仓吗？"));

        // The first tap selects the collect tab. menu then taps the tab again to open its popup
        // and picks the note list.
        tap(hub, R.id.tv_all_collect);
        menu(hub, R.id.tv_all_collect, R.id.tv_pop_note); // the list that opens its rows as collected articles
        assertTrue(shown(hub).contains("股票池：稳健组合（2）"));
        // The fragment that is visible holds the current sub-list. Releasing on its list opens a
        // collected article, whose collect button is already selected.
        RecyclerView list = ((androidx.fragment.app.FragmentActivity) hub).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible()).findFirst().get().getView().findViewById(R.id.rvView);
        release(list);
        assertTrue(next(hub).findViewById(R.id.tvd_collect).isSelected());
        menu(hub, R.id.tv_all_collect, R.id.tv_pop_res);
        assertTrue(shown(hub).contains("智慧研报：科技板块周报"));

        tap(hub, R.id.tv_all_money);
        String money = shown(hub);
        assertTrue(money, money.contains("王老师") && money.contains("￥10"));
        // The money tab replaces the research list, so that list's title no longer appears.
        assertFalse(money.contains("智慧研报：科技板块周报"));
    }
}
