/*
 * A first launch with nothing stored shows the agreement dialog, then the guide. Finishing the
 * guide on its last page stores old_version_code 1 and opens login. With that value stored and a
 * user signed in, splash goes straight to MainActivity. There the bottom bar swaps the fragment in
 * fl_base, except tv_m2, which starts the private live list.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.fragment.HomeFragment;
import com.altetro.wealth.fragment.MineFragment;
import com.altetro.wealth.fragment.QuesFragment;
import com.altetro.wealth.fragment.TeleItemFragment;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** First launch (agreement, guide) and a later launch straight to the main tabs. */
public class StartJobTest extends JobTest {

    @Test
    public void firstLaunchAcceptsAgreementAndSwipesGuide() {
        SplashActivity splash = open(SplashActivity.class);
        // Accepting the agreement dialog is what moves splash on to the guide.
        tap(dialog().findViewById(R.id.tv_dwt_ok));
        Activity guide = next(splash);
        assertTrue(guide instanceof GuideActivity);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
        tap(guide, R.id.tv_guide_go);
        // Finishing the guide records version code 1, which later launches check. With no one
        // signed in, login comes next.
        assertEquals(1, SPUtil.getInt(guide, "old_version_code"));
        assertTrue(next(guide) instanceof LoginActivity);
    }

    @Test
    public void laterLaunchOpensMainTabs() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        Activity main = next(open(SplashActivity.class));
        assertTrue(main instanceof MainActivity);
        assertTrue(shownFragment(main) instanceof HomeFragment);
        tap(main, R.id.iv_mid);
        assertTrue(shownFragment(main) instanceof TeleItemFragment);
        tap(main, R.id.tv_m3);
        assertTrue(shownFragment(main) instanceof QuesFragment);
        tap(main, R.id.tv_m4);
        assertTrue(shownFragment(main) instanceof MineFragment);
        // tv_m2 leaves the fragment alone and starts LivePrivateListActivity.
        tap(main, R.id.tv_m2);
        assertTrue(next(main) instanceof LivePrivateListActivity);
    }

    /**
     * Returns the visible fragment in the fl_base container, or null if none is visible, which
     * makes the instanceof checks fail.
     */
    private static Fragment shownFragment(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_base && f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
