/*
 * Browses the community posts on the Q&A tab, switches to the followed posts and opens the one
 * post there. Because the tab holds one post list for all posts and another for followed posts,
 * visibleList picks the one that is showing. The post's detail page is checked through the
 * server's answer for its loaded URL, and its menu popup must show the author as followed and the
 * post as not collected.
 */
package com.altetro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.activity.PostDetailWebActivity;

import org.junit.Test;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Community posts ('notes') on the Q&A tab, all and followed, and a post's detail. */
@Config(qualifiers = "w411dp-h891dp")
public class NoteJobTest extends JobTest {

    @Test
    public void browsesAllAndFollowedPostsAndOpensOne() throws Exception {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        String all = shown(main);
        assertTrue(all, all.contains("新手提问：止损怎么设") && all.contains("如何看懂现金流量表"));

        tap(main, R.id.tv_note_follow);
        RecyclerView followed = visibleList(main);
        // The adapter holds one item more than the posts, so one followed post gives a count of 2.
        assertEquals(1, followed.getAdapter().getItemCount() - 1); // zhangsan follows only wanglaoshi
        tap(followed.getChildAt(0));
        Activity detail = next(main);
        assertTrue(detail instanceof PostDetailWebActivity);
        String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL is passed to server(), and its answer must contain the post's text.
        assertTrue(server(page).contains("本周指数震荡上行"));
        tap(detail, R.id.tv_web_right);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu's follow item is selected because the user follows the author; collect is not
        // selected.
        assertTrue(menu.getContentView().findViewById(R.id.tv_dm_follow).isSelected());
        assertFalse(menu.getContentView().findViewById(R.id.tv_dm_collect).isSelected());
    }

    private static RecyclerView visibleList(Activity main) {
        // Starts from every touchable view and walks up its parents; a list with no touchable view
        // inside it is never found.
        for (View v : main.getWindow().getDecorView().getTouchables()) {
            // The walk stops when a parent is not a View, which is the case above the decor view.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                // The first rv_nt that is shown is returned, so a hidden list with the same id is
                // skipped.
                if (p.getId() == R.id.rv_nt && p.isShown()) {
                    return (RecyclerView) p;
                }
            }
        }
        throw new AssertionError("no post list is showing");
    }
}
