/*
 * Follows a teacher into Mine's own-posts screen. It checks the post list, a like that must
 * persist across reopening, and the replies tab that opens a post detail. The static helpers are
 * shared: openMyPosts goes through the Mine tab, and list reads the RecyclerView of the page the
 * ViewPager shows.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A teacher's own posts and replies (Mine -> my posts). */
@Config(qualifiers = "w411dp-h891dp")
public class MineNearJobTest extends JobTest {

    @Test
    public void teacherSeesOwnPostsLikesOneAndOpensReply() {
        signIn("wanglaoshi", 0, true);
        Activity mine = openMyPosts();
        RecyclerView posts = list(mine);
        // The adapter counts one item more than the posts, so a count of two means one post.
        assertEquals(1, posts.getAdapter().getItemCount() - 1);
        View post = posts.getChildAt(0);
        assertEquals("本周市场复盘", ((TextView) post.findViewById(R.id.tv_title_near)).getText().toString());
        tap(post.findViewById(R.id.ll_zan));
        // The row is fetched again from the list after the like, so the selected state and the
        // count come from the updated list.
        TextView zan = posts.getChildAt(0).findViewById(R.id.tv_zan_near);
        assertTrue(zan.isSelected());
        assertEquals("16", zan.getText().toString());
        // Reopening the screen shows the same count, which proves the backend kept the like.
        assertEquals("16", ((TextView) list(openMyPosts()).getChildAt(0).findViewById(R.id.tv_zan_near)).getText().toString()); // kept

        tap(mine, R.id.rb_n2);
        RecyclerView replies = list(mine);
        assertTrue(shown(mine).contains("一般按买入价下方5%到8%设置，并严格执行。"));
        assertFalse(shown(mine).contains("通过"));
        tap(replies.getChildAt(0));
        assertTrue(next(mine) instanceof PostDetailWebActivity);
    }

    /** Main tabs -> Mine -> 我的帖子 (a touch row), as a signed-in teacher. */
    static Activity openMyPosts() {
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        // The Mine rows act when the finger is lifted, so release is used rather than tap.
        release(main.findViewById(R.id.mine_post_teach));
        Activity mine = next(main);
        assertTrue(mine instanceof MineNearActivity);
        return mine;
    }

    /** The list of the page the pager shows. */
    static RecyclerView list(Activity a) {
        return pageList(a, R.id.vp_near);
    }

    static RecyclerView pageList(Activity a, int pager) {
        ViewPager vp = a.findViewById(pager);
        // This depends on getItem returning the fragment already shown at the current index. A new
        // fragment would have no view yet, and getView() would be null.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView().findViewById(R.id.rvView);
    }
}
