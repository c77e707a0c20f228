/*
 * Walks one signed-in user through the lessons on the main screen, the live and trailer tiles, the
 * college list and the lecture hall, checking which screen each tap opens. A listener on the
 * shared Volley request queue adds every finished request's URL to `sent`, and assertPlays later
 * searches that list for the read-record call. The lecture hall row is tapped twice, before and
 * after BackendServer.grant, so that the same course first leads to its purchase page and then
 * plays.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/** Browse the video lessons and the lecture hall, and watch a video. */
public class VideoLessonJobTest extends JobTest {

    /**
     * Never cleared, so assertPlays accepts a matching read record sent at any earlier point in
     * the test, not just by the latest tap.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Test
    public void watchFreeLessonAndPaidCourse() {
        signIn("zhangsan", 0, true);
        // Added before MainActivity opens, so requests made while the main screen starts are also
        // recorded.
        VolleyQueueHolder.getRequestQueue(RuntimeEnvironment.getApplication()).addRequestFinishedListener(r -> sent.add(r.getUrl()));
        Activity main = open(MainActivity.class);
        tap(main, R.id.iv_mid);
        RecyclerView lessons = main.findViewById(R.id.rv_lesson);
        assertTrue(shown(main).contains("认识K线"));
        assertTrue(shown(main).contains("看盘技巧：分时图的秘密（2）")); // the 分析课程 grid
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // needs the first three lessons to be bound on screen.
        tap(lessons.findViewHolderForAdapterPosition(0).itemView); // free
        Activity video = next(main);
        // The read record must end with the user id and ClassID=1, which ties it to the first
        // lesson.
        assertPlays(video, "K线基础第一讲", "https://media.example/video/college1.mp4", "/app/AppService/UpdateReadRecord?uid=zhangsan&ClassID=1");
        // A VIP lesson the user has not bought opens the shop instead of the video.
        tap(lessons.findViewHolderForAdapterPosition(1).itemView); // VIP, not bought
        assertTrue(next(main) instanceof AccessShopActivity);
        tap(lessons.findViewHolderForAdapterPosition(2).itemView); // free, with a password
        ((TextView) dialog().findViewById(R.id.et_pwd_lesson)).setText("6666");
        // The password typed into the dialog must be accepted for the third lesson's video screen
        // to open, which is checked by its title extra.
        tap(dialog().findViewById(R.id.tv_pwd_sure));
        assertEquals("学员专享：均线战法", next(main).getIntent().getStringExtra("title"));
        tap(main, R.id.iv_te_top); // the live on now, no course
        assertTrue(next(main) instanceof LiveHallWebActivity);
        tap(main, R.id.ll_top_trailer);
        Activity trailer = next(main);
        assertTrue(trailer instanceof PlayTrailerActivity);
        // The trailer lists only the current live's plan, so the text of another live's plan must
        // be absent.
        assertTrue(shown(trailer).contains("盘中热点解读") && !shown(trailer).contains("趋势交易实战")); // the plan of the live on now
        tap(main, R.id.re_lesson);
        assertTrue(shown(next(main)).contains("认识K线")); // the college lists every teacher's lessons

        // the lecture hall: a course of a paid tool opens its purchase page until the tool is bought
        tap(main, R.id.tv_m2);
        Activity hall = next(main);
        assertTrue(shown(hall).contains("极智选股：实战精讲"));
        RecyclerView courses = hall.findViewById(R.id.rv_lp);
        tap(courses.findViewHolderForAdapterPosition(0).itemView);
        Activity buy = next(hall);
        assertTrue(buy instanceof WebViewActivity);
        assertTrue(buy.getIntent().getStringExtra("path").contains("/app/apppage/jzxg?uid=zhangsan"));
        // Grants the tool on the backend between two taps on the same row, so the second tap must
        // play the course instead of opening the purchase page.
        BackendServer.grant("zhangsan", "jzxg");
        tap(courses.findViewHolderForAdapterPosition(0).itemView);
        assertPlays(next(hall), "极智选股：实战精讲", "https://media.example/video/jzxg1.mp4", "/cctv/AppInterface/ReadRepRecords?id=17&uid=zhangsan");
    }

    /** The video screen plays the lesson's URL and has sent the read record. */
    private void assertPlays(Activity video, String title, String url, String read) {
        // Fails fast on a screen of the wrong type before any of its views are looked up.
        assertTrue(video instanceof VideoActivity);
        assertTrue(shown(video).contains(title));
        // The video plays through a WebView, so the URL is read from the shadow's last loaded URL
        // rather than from a player.
        assertEquals(url, shadowOf((WebView) video.findViewById(R.id.web_video)).getLastLoadedUrl());
        // The message is the whole list of sent URLs, so a failure shows every request that did go
        // out.
        assertTrue(sent.toString(), sent.stream().anyMatch(u -> u.endsWith(read)));
    }
}
