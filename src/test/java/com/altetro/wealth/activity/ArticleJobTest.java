/*
 * Drives the article column flow through the UI: from the home grid to a column's list, switching
 * the column push, opening an article, collecting it and sharing it. It also opens a paid column
 * after the backend grants it. Each test signs in, starts a screen, taps views, and checks either
 * the next screen's text or the last toast. The row helper takes an item view out of a
 * RecyclerView by adapter position, and other job tests use it too.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;

import standin.BackendServer;

/** Read articles by column (and switch its push), open one, collect and share it. */
public class ArticleJobTest extends JobTest {

    @Test
    public void readColumnOpenCollectAndShare() {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(InfosJobTest.home(main).getView().findViewById(R.id.gv_jzxg));
        Activity way = next(main);
        assertTrue(shown(way).startsWith("A股头条\n极智选股：今日关注（2）"));
        // These two taps must stay in this order. The first turns the column push on and the
        // second turns it off, and each shows its own toast.
        tap(way, R.id.iv_rd_push);
        assertEquals("开启推送成功", toast());
        tap(way, R.id.iv_rd_push);
        assertEquals("取消推送成功", toast());
        assertTrue(open(InfosActivity.class).findViewById(R.id.iv_info_push).isSelected()); // the news push is its own
        tap(row(way, R.id.rv_rd, 0));
        Activity detail = next(way);
        assertEquals("极智选股：今日关注（2）", text(detail, R.id.tvd_title));
        assertEquals("53", text(detail, R.id.tv_de_count)); // read count from the server
        assertEquals("#2", SPUtil.getString(way, "key_read_way"));

        tap(detail, R.id.tvd_collect);
        assertTrue(detail.findViewById(R.id.tvd_collect).isSelected());
        // Reopening the same row gives a new detail screen. So the selected state checked next
        // comes from what the backend saved, not from the view tapped before.
        tap(row(way, R.id.rv_rd, 0));
        Activity again = next(way);
        assertTrue(again.findViewById(R.id.tvd_collect).isSelected()); // the server keeps it
        tap(again, R.id.tvd_collect);
        assertFalse(again.findViewById(R.id.tvd_collect).isSelected());

        tap(again, R.id.tvd_share);
        tap(dialog().findViewById(R.id.weixin_share));
        assertEquals("您尚未安装微信客户端", toast());
    }

    @Test
    public void paidColumnOpensFromMyServices() {
        signIn("zhangsan", 0, true);
        assertFalse(shown(open(AccessShopActivity.class)).contains("智股之王")); // not bought
        // The grant comes before the shop is opened again, and that is what makes the paid
        // column's row appear. The shop checked above is a separate screen that lacked it.
        BackendServer.grant("zhangsan", "zgzw");
        Activity shop = open(AccessShopActivity.class);
        tap(row(shop, R.id.rv_shop_sp, 0));
        Activity way = next(shop);
        assertTrue(shown(way).startsWith("私募兵法\n私募兵法：仓位管理（2）"));
        tap(row(way, R.id.rView, 1));
        assertEquals("私募兵法：仓位管理（1）", text(next(way), R.id.tvd_title));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and
     * itemView then throws NullPointerException. Callers whose row may be off screen scroll and
     * idle first.
     */
    static View row(Activity a, int list, int position) {
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
