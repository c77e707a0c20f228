/*
 * Opens the private lesson page of the Q&A tab and enters lessons through their description
 * dialog. An unpaid lesson's join button shows its price and opens the order page; after
 * BackendServer.grant the same button joins the lesson in LiveHallWebActivity. A second test
 * covers a free lesson that asks for a password and booking a lesson without a bound phone.
 * lessonRow finds rows through the fragments, by adapter position.
 */
package com.altetro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LiveHallWebActivity;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.activity.WebViewActivity;

import org.junit.Test;

import standin.BackendServer;

/** Buy / open a private lesson from the Q&A tab's lesson page. */
public class PrivateLessonJobTest extends JobTest {

    @Test
    public void unpaidLessonOpensOrderPageAndBoughtOneOpens() {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        tap(main, R.id.rb_n3);
        View lesson = lessonRow(main, 0);
        assertTrue(shown(main).contains("短线擒牛实战课"));
        assertTrue(shown(main).contains("付费观看"));

        tap(lesson.findViewById(R.id.ll_into_live));
        Dialog des = dialog();
        // An unpaid lesson's join button shows its price.
        assertTrue(shown(des).contains("立即加入（1980/元）"));
        tap(des.findViewById(R.id.tv_ld_into));
        Activity order = next(main);
        assertTrue(order instanceof WebViewActivity);
        // Joining an unpaid lesson opens the order page for the lesson's product.
        assertEquals("https://pay.service.example/cctv/apppay/IndexWap?proid=lesson1", order.getIntent().getStringExtra("path"));
        // The order page is the only screen started; the lesson itself does not open.
        assertNull("an unpaid lesson stays shut", shadowOf(main).getNextStartedActivity());

        BackendServer.grant("zhangsan", "lesson:1");
        // Closes the old dialog after the grant; the row is looked up again before the next tap.
        tap(des.findViewById(R.id.iv_ld_back));
        tap(lessonRow(main, 0).findViewById(R.id.ll_into_live));
        des = dialog();
        // Once bought, the join button shows no price.
        assertEquals("立即加入", ((android.widget.TextView) des.findViewById(R.id.tv_ld_into)).getText().toString());
        tap(des.findViewById(R.id.tv_ld_into));
        Activity hall = next(main);
        assertTrue(hall instanceof LiveHallWebActivity);
        // The hall's WebView must have loaded the lesson's live video.
        assertEquals("https://media.example/video/lesson1_live.mp4", shadowOf((WebView) hall.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** A free lesson with a password asks for it; booking a free lesson wants a bound phone. */
    @Test
    public void freeLessonsAskPasswordAndPhone() {
        // The false flag gives a user without a bound phone, which the booking check below needs.
        signIn("lisi", 0, false);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        tap(main, R.id.rb_n3);
        tap(lessonRow(main, 2).findViewById(R.id.ll_into_live));
        // Row 2 is the free lesson with a password, so its entry shows the password field; cancel
        // closes it.
        assertTrue(dialog().findViewById(R.id.et_pwd_lesson).isShown());
        tap(dialog().findViewById(R.id.tv_pwd_cancel));
        tap(lessonRow(main, 3).findViewById(R.id.ll_order_live)); // 预约
        // Booking without a bound phone shows the binding message instead of booking.
        assertTrue(shown(dialog()).contains("您还未绑定手机号，绑定后才能预约课程。"));
    }

    private static View lessonRow(Activity main, int row) {
        // Looks for the QuesFragment among the activity's fragments, then for the
        // LivePrivateItemFragment among its children; the first one found is used.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof QuesFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof LivePrivateItemFragment) {
                        RecyclerView list = page.getView().findViewById(R.id.rvView);
                        // findViewHolderForAdapterPosition returns null for a row that is not laid
                        // out, so asking for such a row throws here.
                        return list.findViewHolderForAdapterPosition(row).itemView;
                    }
                }
            }
        }
        // Reached only when neither fragment is attached.
        throw new AssertionError("no lesson page");
    }
}
