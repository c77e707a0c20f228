/*
 * A teacher opens his VIP circles from the Mine tab. His circle's chat row opens the private-chat
 * list URL, and its popup menu opens a dated history. The earnings page must count one tipping
 * user, show no Q&A income, and total its rows to 15.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A teacher's VIP circles with their history, and earnings. */
public class TeacherJobTest extends JobTest {

    @Test
    public void vipCirclesHistoryAndEarnings() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("wanglaoshi", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        // Mine rows are opened by release. The circle list's first row is the teacher's VIP
        // circle.
        release(main, R.id.mine_vip_teach);
        Activity circles = next(main);
        assertTrue(shown(circles).contains("王老师VIP圈"));
        tap(((ViewGroup) circles.findViewById(R.id.rvView)).getChildAt(0));
        Activity circle = next(circles);
        tap(circle, R.id.ll_chat); // the teacher's private-chat list
        assertEquals("http://chat.example/hot/VShowWYAPP/Index?cid=21", next(circle).getIntent().getStringExtra("path"));
        // The circle page's menu icon opens a PopupWindow. Its tv_np_chat entry starts
        // VipNearHistoryActivity, which must list a 2024-05-20 entry.
        tap(circle, R.id.iv_popu);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_np_chat));
        Activity history = next(circle);
        assertTrue(history instanceof VipNearHistoryActivity);
        assertTrue(shown(history).contains("2024-05-20"));

        // MainActivity is still underneath, so its earnings row can be released without going back
        // first.
        release(main, R.id.mine_money_teach);
        Activity earnings = next(main);
        String money = shown(earnings);
        assertTrue(money, money.contains("总打赏人数:1人") && money.contains("张三") && money.contains("￥10")); // one user, two tips
        assertFalse(money.contains("问答"));
        assertEquals("15", ((TextView) earnings.findViewById(R.id.tv_money_count)).getText().toString()); // the total of the rows
    }
}
