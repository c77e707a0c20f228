/*
 * Opens the Mine tab through mine() for a user with or without a bound phone and checks its
 * profile, follows and fans, and the pages its rows open. Web pages are checked through the "path"
 * extra read by path(). Rows are opened with release, taps elsewhere with tap. One test binds a
 * phone through the picture-code dialog and the SMS code held in the bind screen's verifyCode
 * field, and then finds the questionnaire unlocked and the new number on the profile.
 */
package com.altetro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.utils.CodeTextUtil;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The Mine tab: profile, fans and follows; sign-in, questionnaire, trading plan and invitation pages. */
public class MineJobTest extends JobTest {

    private static Activity mine(String user, boolean phone) {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        // The phone flag decides whether the signed-in user has a bound phone.
        signIn(user, 0, phone);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        return main;
    }

    private static String path(Activity web) {
        return web.getIntent().getStringExtra("path");
    }

    @Test
    public void profileSummaryFollowsAndFans() {
        Activity main = mine("zhangsan", true);
        String me = shown(main);
        assertTrue(me.contains("张三") && me.contains("价值投资爱好者") && me.contains("稳健型"));
        // The follow counter must show 1, the one teacher the user follows.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_follow_count)).getText().toString());
        tap(main, R.id.ll_mine_follow);
        String follows = shown(next(main));
        assertTrue(follows.contains("我的关注") && follows.contains("王老师"));
        tap(main, R.id.ll_person);
        Activity profile = next(main);
        assertTrue(shown(profile).contains("13800000001") && shown(profile).contains("价值投资爱好者"));
        tap(profile, R.id.ll_pd_intro);
        Activity intro = next(profile);
        assertEquals("价值投资爱好者", ((TextView) intro.findViewById(R.id.ed_induce)).getText().toString());
        type(intro, R.id.ed_induce, "只看低估值的蓝筹股");
        // Sending saves the new introduction; reopening the profile from the Mine tab then shows
        // it.
        tap(intro, R.id.iv_send);
        tap(main, R.id.ll_person);
        assertTrue(shown(next(main)).contains("只看低估值的蓝筹股"));
    }

    /** A teacher's page has the fans row and the teacher table. */
    @Test
    public void teacherSeesFans() {
        Activity main = mine("wanglaoshi", true);
        // A teacher's Mine tab shows the teacher table.
        assertEquals(View.VISIBLE, main.findViewById(R.id.table_teach_login).getVisibility());
        // The two labels must be adjacent in the shown text, joined by a line break.
        assertTrue(shown(main).contains("清除缓存\n设置"));
        tap(main, R.id.ll_mine_fans);
        String fans = shown(next(main));
        assertTrue(fans.contains("我的粉丝") && fans.contains("张三"));
    }

    @Test
    public void signInQuestionnairePlanAndInvitationPages() {
        Activity main = mine("zhangsan", true);
        tap(main, R.id.iv_mine_jifen_tag);
        // The points tag opens the sign-in page with the user id in its path.
        assertEquals("https://service.example/web/Activity/LuckDraw/LuckDrawForAPPSignIn?UID=zhangsan", path(next(main)));
        release(main, R.id.mine_risk);
        assertEquals("https://service.example/app/AppPage/QuestionNaire?uid=zhangsan", path(next(main)));
        release(main, R.id.mine_yaoqing);
        assertEquals("https://service.example/App/AppPage/myInvitation?uid=zhangsan", path(next(main)));
        release(main, R.id.mine_jiaoyi);
        Activity plans = next(main);
        assertEquals("https://service.example/app/AppPage/dealPlanList?uid=zhangsan", path(plans));
        // The add button on the plan list opens the page for a new trading plan.
        tap(plans, R.id.iv_web_add);
        assertEquals("https://pages.example/app/AppPage/TradingPlan?uid=zhangsan", path(next(plans)));
    }

    @Test
    public void questionnaireNeedsBoundPhone() {
        Activity main = mine("lisi", false);
        // Takes every activity started so far, so that the assertNull below sees only what the
        // questionnaire row starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the screen asked for so far
        }
        release(main, R.id.mine_risk);
        assertTrue(shown(main).contains("您还未绑定手机号，请先绑定"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The snackbar's action opens the bind screen.
        tap(main, com.google.android.material.R.id.snackbar_action);
        Activity bind = next(main);
        type(bind, R.id.et_bind_phone, "13900000016");
        tap(bind, R.id.tv_bind_send);
        // The picture code is read from the dialog's private codeUtil field, so the dialog is
        // passed without reading its image.
        CodeTextUtil code = ReflectionHelpers.getField(dialog(), "codeUtil");
        ((TextView) dialog().findViewById(R.id.ed_code_number)).setText(code.getCode());
        tap(dialog().findViewById(R.id.tv_code_sure));
        type(bind, R.id.et_bind_code, ReflectionHelpers.getField(bind, "verifyCode")); // as received by SMS
        tap(bind, R.id.tv_bind_sure);
        assertEquals("绑定成功！", toast());
        // With the phone now bound, the same row opens the questionnaire for this user.
        release(main, R.id.mine_risk);
        assertEquals("https://service.example/app/AppPage/QuestionNaire?uid=lisi", path(next(main)));
        tap(main, R.id.ll_person);
        assertTrue(shown(next(main)).contains("13900000016"));
    }
}
