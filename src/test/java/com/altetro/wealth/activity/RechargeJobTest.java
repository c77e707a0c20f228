/*
 * Granting the user 100 diamonds makes the Mine tab show 100. Its diamond row opens the recharge
 * web page for that user, and the page's history button lists the top-up. An undrawn top-up offers
 * its lucky draw, which opens with TopUpID=3. A second account's history shows one row with a
 * diamond prize and one row still offering its draw.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/** The recharge page (a web page) and the recharge history behind it. */
public class RechargeJobTest extends JobTest {

    @Test
    public void rechargePageLeadsToHistory() {
        // The 100 granted here is both the balance on the Mine tab and the "获得：100" of the history
        // row.
        BackendServer.grant("zhangsan", "ucoin:100");
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        assertEquals("100", ((TextView) main.findViewById(R.id.tv_mine_zs_num)).getText().toString());
        tap(main, R.id.ll_mine_zuan);
        Activity web = next(main);
        // The recharge page's path carries only the signed-in uid.
        assertEquals("https://service.example/app/AppPage/recharge?uid=zhangsan", web.getIntent().getStringExtra("path"));
        tap(web, R.id.tv_web_money_history);
        Activity history = next(web);
        assertTrue(history instanceof RechargeRecordActivity);
        assertTrue(shown(history).contains("获得：100"));
        assertTrue(history.findViewById(R.id.iv_gif).isShown()); // the undrawn top-up's lucky draw
        tap(history.findViewById(R.id.iv_gif));
        // Tapping the draw opens the luckDraw page for this user and top-up 3.
        assertTrue(next(history).getIntent().getStringExtra("path").endsWith("/luckDraw?uid=zhangsan&TopUpID=3"));
    }

    /** A top-up whose draw was taken shows its prize; the other still offers its draw. */
    @Test
    public void historyShowsDrawnPrize() {
        signIn("wangwu", 0, true);
        Activity history = open(RechargeRecordActivity.class);
        RecyclerView rows = history.findViewById(R.id.rvView);
        // The first row reads 100.00 yuan paid, 100 diamonds got and a prize of 10.
        assertTrue(shown(history).startsWith("100.00元\n获得：100\n获得奖品：10"));
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_git_zuan).isShown()); // a diamond prize
        assertTrue(rows.getChildAt(1).findViewById(R.id.iv_gif).isShown()); // the other's draw to take
    }
}
