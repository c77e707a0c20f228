/*
 * Opens HqxqActivity directly with name, code and userId extras, then reads its views once the
 * quote requests have been answered. The asserted numbers are what the server derives from each
 * stock's stored quote and last minute series, so the price, the change and the chart readouts
 * must agree with one another. Screens reached from the quote page are taken with Host.follow.
 * Slow work, such as the trade list or a PDF download, is waited for in short idle steps.
 */
package com.zenviria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.zenviria.R;
import com.zenviria.fragment.XwfmFragment;
import com.zenviria.utils.HqUtils;
import com.zenviria.view.GListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.Host;

/** A stock's quote screen, started by the host with name, code and userId. */
public class QuoteJobTest extends JobTest {

    /** The price and the day's minute chart come from the stand-in's quote and minute series. */
    @Test
    public void showsPriceAndMinuteChart() {
        HqxqActivity hq = open(HqxqActivity.class, "name=平安银行", "code=000001.sz", "userId=zhangsan");
        // The change and the percent come from the price and the previous close. A change of -0.07
        // means a close of 10.52, and -0.07 / 10.52 * 100 = -0.665, which rounds to -0.67.
        assertEquals("10.45", text(hq, R.id.tx_xj));
        assertEquals("-0.07", text(hq, R.id.tx_zd));
        assertEquals("-0.67%", text(hq, R.id.tx_zf));
        TextView price = hq.findViewById(R.id.tx_xj);
        // A falling price is drawn green. The rising-stock test expects red for the opposite case.
        assertEquals(0xFF0B982C, price.getCurrentTextColor());
        // background walks up to the nearest solid colour behind the price, so a text colour equal
        // to it would make the price invisible.
        assertNotEquals("the price is painted on its own colour", price.getCurrentTextColor(), background(price));
        View chart = hq.findViewById(R.id.chartView);
        // x 0 is the leftmost point, the first minute of the day.
        touch(chart, 0);
        assertEquals("09:30", text(hq, R.id.fs_sj));
        assertEquals("10.55", text(hq, R.id.fs_jg));
        // The last pixel column is the last minute, whose price is also the day's current price.
        touch(chart, chart.getWidth() - 1);
        assertEquals("15:00", text(hq, R.id.fs_sj));
        assertEquals("10.45", text(hq, R.id.fs_jg));
        tap(hq, R.id.text_mx); // the trades: the last minute of 810,900 shares shows in hands
        ListView deals = hq.findViewById(R.id.mx_lv);
        // The trade list loads in the background. Up to 30 waits of 200 ms give it six seconds to
        // show a row.
        for (int i = 0; i < 30 && deals.getChildCount() == 0; i++) {
            Host.idle(200);
        }
        // Trades are listed newest first, so child 0 is the 15:00 minute. 810,900 shares at 100 a
        // hand gives 8109. B means the price did not fall from the minute before.
        assertEquals("15:00|10.45|8109|B", String.join("|", Host.texts(deals.getChildAt(0))));
    }

    /** The full list of a stock's negative news refreshes on a pull, and its spinner stops. */
    @Test
    public void negativeNewsListRefreshes() {
        HqxqActivity hq = open(HqxqActivity.class, "name=贵州茅台", "code=600519.sh", "userId=zhangsan");
        tap(hq, R.id.text_xwfm);
        Host.idle();
        View tab = hq.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof XwfmFragment)
                .findFirst().get().getView();
        // The more link sits inside the XwfmFragment's view, so it is looked up there rather than
        // in the activity.
        tap(tab.findViewById(R.id.tv_xw_more));
        Activity more = Host.follow(hq);
        GListView list = more.findViewById(R.id.xw_list);
        assertTrue(shown(more).contains("白酒板块集体回调"));
        // Each pair is an action and a y: press at 10, drag to 600 and release there, all at x 50.
        for (int[] at : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            // MotionEvent.obtain takes the down time, the event time, the action, x, y and the
            // meta state. Both times stay 0 for all three events.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, at[0], 50, at[1], 0));
        }
        // While the pull is in progress, the list's first child is its refresh header.
        TextView header = (TextView) list.getChildAt(0);
        assertEquals("正在刷新...", header.getText().toString());
        // Idling lets the reload finish. The header then returns to its resting text, and the same
        // news row must still be listed.
        Host.idle();
        assertEquals("下拉刷新", header.getText().toString());
        assertTrue(shown(more).contains("白酒板块集体回调"));
    }

    /** A rising stock is shown red with its signs; the watchlist button adds and removes it, and wants a user. */
    @Test
    public void risingStockAndWatchlist() {
        HqxqActivity hq = open(HqxqActivity.class, "name=招商银行", "code=600036.sh", "userId=zhangsan");
        assertEquals("31.98", text(hq, R.id.tx_xj));
        // A change of +0.28 over a close of 31.70 is 0.883 percent, shown as +0.88%. Rising
        // figures carry an explicit plus sign.
        assertEquals("+0.28", text(hq, R.id.tx_zd));
        assertEquals("+0.88%", text(hq, R.id.tx_zf));
        assertEquals(0xFFF34E42, ((TextView) hq.findViewById(R.id.tx_xj)).getCurrentTextColor());
        assertEquals("+自选", text(hq, R.id.tv_choose_state));
        // With a userId the button adds the stock to zhangsan's watchlist and flips to the remove
        // label. A second tap removes it again.
        tap(hq, R.id.tv_choose_state);
        assertEquals("-自选", text(hq, R.id.tv_choose_state));
        assertEquals("添加成功！", toast());
        tap(hq, R.id.tv_choose_state);
        assertEquals("+自选", text(hq, R.id.tv_choose_state));
        assertEquals("删除成功！", toast());
        // Without a userId extra there is no user to add the stock for, so the tap only asks the
        // user to sign in.
        HqxqActivity guest = open(HqxqActivity.class, "name=招商银行", "code=600036.sh");
        tap(guest, R.id.tv_choose_state);
        assertEquals("请先登录", toast());
    }

    /** A second stock comes whole: minute chart, order book, company, and its notice's PDF. */
    @Test
    public void secondStockChartsBookCompanyAndNotice() throws Exception {
        // The notice's PDF is written to storage, so the permission must be granted before the
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyPermissionCheck.P_STORAGE);
        HqxqActivity hq = open(HqxqActivity.class, "name=贵州茅台", "code=600519.sh", "userId=zhangsan");
        View chart = hq.findViewById(R.id.chartView);
        touch(chart, chart.getWidth() - 1);
        assertEquals("1688.20", text(hq, R.id.fs_jg));
        // The first bid in the order book equals the last price read from the chart.
        assertEquals("1688.20", text(hq, R.id.tx_buy1));
        assertEquals("贵州茅台酒股份有限公司", text(hq, R.id.tx_gsqc));

        ListView notices = hq.findViewById(R.id.lv_xw);
        // performItemClick delivers a click on the first notice just as the list's own item
        // listener would receive it.
        notices.performItemClick(notices.getChildAt(0), 0, 0);
        Activity notice = Host.follow(hq);
        // R4101.pdf is the name under which the notice screen saves the file in the app's files
        // folder.
        File pdf = new File(HqUtils.getFileFolder(notice, "files") + "R4101.pdf");
        // The download runs in the background, so the file size is polled for up to six seconds.
        for (int i = 0; i < 30 && pdf.length() == 0; i++) {
            Host.idle(200);
        }
        // A PDF always begins with the bytes %PDF-, so this checks that the saved file is the
        // document and not an error page.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF-"));
    }

    private static String text(HqxqActivity hq, int id) {
        return ((TextView) hq.findViewById(id)).getText().toString();
    }

    /** The colour painted behind a view: the nearest solid background up its parents. */
    private static int background(View view) {
        // Climbs through the parents while they are Views. It stops at the view root, whose parent
        // is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        // With no solid colour anywhere above the view, the window is taken as white.
        return Color.WHITE;
    }

    private static void touch(View chart, float x) {
        // Sends a single down event at y 10 with no matching up event. The chart's readout then
        // follows that point.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        Host.idle();
    }
}
