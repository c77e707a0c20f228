/*
 * A user opens a teacher's page by tapping the avatar on one of the teacher's posts. The page
 * shows the teacher's name, real name and licence number. The follow button starts selected with 1
 * fan, and each tap flips both the selection and the count. The page's pager tabs 0, 2, 3 and 4
 * hold the teacher's posts, questions, a "短线锦囊" item and the empty VIP-circle notice.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.Host;

/** A teacher's home page (reached from a post's avatar), its tabs, and follow / unfollow. */
@Config(qualifiers = "w411dp-h891dp")
public class TeachPageJobTest extends JobTest {

    @Test
    public void opensTeacherPageFromAvatarAndTogglesFollow() {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        // The avatar is inside the post row found by its title, so the search goes through
        // PostJobTest.row.
        tap(PostJobTest.row(main.findViewById(R.id.rv_nt), "本周市场复盘").findViewById(R.id.ivhead_near));
        Activity page = next(main);
        assertTrue(page instanceof TeachPageActivity);
        String shown = shown(page);
        assertTrue(shown, shown.contains("王老师") && shown.contains("王明   执业编号：A0120619080001"));
        View follow = page.findViewById(R.id.iv_follow_page);
        TextView fans = page.findViewById(R.id.tv_fans_count);
        // The seed data has this user following the teacher, so the page opens already followed
        // with one fan.
        assertTrue(follow.isSelected()); // zhangsan follows wanglaoshi
        assertEquals("1", fans.getText().toString());

        // Unfollowing drops the count from 1 to 0, and following again brings it back to 1.
        tap(follow);
        assertFalse(follow.isSelected());
        assertEquals("0", fans.getText().toString());
        tap(follow);
        assertTrue(follow.isSelected());
        assertEquals("1", fans.getText().toString());

        ViewPager tabs = page.findViewById(R.id.vp_page);
        assertTrue(tab(tabs, 0).contains("本周市场复盘"));
        assertTrue(tab(tabs, 2).contains("科技股近期波动大，现在适合加仓吗？"));
        assertTrue(tab(tabs, 3).contains("短线锦囊"));
        assertTrue(tab(tabs, 4).contains("暂无VIP圈")); // its circle is for members of role 1
    }

    /**
     * Selects the page and idles so its fragment gets a view, then joins that view's texts with
     * newlines. getItem must hand back the fragment the pager attached, because a fresh one would
     * have no view.
     */
    private static String tab(ViewPager tabs, int index) {
        tabs.setCurrentItem(index);
        Host.idle();
        return String.join("\n", Host.texts(((FragmentPagerAdapter) tabs.getAdapter()).getItem(index).getView()));
    }
}
