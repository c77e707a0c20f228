package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

/** J27: moderate content - the admin from the message center, a teacher from Mine's approvals. */
public class AuditJobTest extends JobTest {

    @Test
    public void adminJudgesPostsRepliesAndDiscussions() {
        signIn("guanliyuan", 0, true);
        Activity main = open(MainActivity.class);
        tap(InfosJobTest.home(main).getView().findViewById(R.id.tv_hm_msg));
        Activity center = next(main);
        assertTrue(shown(center).contains("主帖发布审核\n我的选股思路"));
        assertTrue(shown(center).contains("回帖发布审核\n思路清晰，学习了。"));

        Activity posts = open(center, 0);
        assertTrue(shown(posts).startsWith("待审核\n已审核\n李四\n我的选股思路"));
        tap(pending(posts).findViewById(R.id.ll_pass));
        assertEquals(View.VISIBLE, page(posts, 0).findViewById(R.id.tv_col_empty).getVisibility());
        assertTrue(shown(open(center, 0)).contains("我的选股思路")); // now among the judged ones

        tap(pending(open(center, 1)).findViewById(R.id.ll_refuse));
        tap(pending(open(center, 2)).findViewById(R.id.ll_pass));
        Activity discussions = open(center, 3);
        assertTrue(shown(discussions).contains("定投要坚持三年以上。"));
        tap(pending(discussions).findViewById(R.id.ll_pass));
        for (int row = 1; row < 4; row++) {
            assertEquals(View.VISIBLE, page(open(center, row), 0).findViewById(R.id.tv_col_empty).getVisibility());
        }
    }

    @Test
    public void teacherPassesLiveInteraction() {
        signIn("wanglaoshi", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        View row = main.findViewById(R.id.mine_shenpi_teach);
        release(row);
        Activity audit = next(main);
        tap(audit, R.id.tv_audit_ques);
        assertTrue(shown(next(audit)).contains("半年线附近可以分批建仓吗？"));
        tap(audit, R.id.tv_audit_live);
        Activity live = next(audit);
        assertTrue(shown(live).startsWith("待审核\n已审核\n李四\n2024-05-20 09:25:00\n请问仓位怎么控制？"));
        tap(pending(live).findViewById(R.id.ll_audit_pass));
        assertEquals(View.VISIBLE, page(live, 0).findViewById(R.id.tv_col_empty).getVisibility());
        tap(live, R.id.rb_n2); // the judged ones, by answered state
        assertTrue(shown(live).contains("全部\n已回答\n未回答"));
    }

    /** J27: a teacher judges the questions asked of him; the judged ones list by answered state, asker and answerer apart. */
    @Test
    public void teacherJudgesQuestions() {
        signIn("wanglaoshi", 0, true);
        Activity audit = Host.start(QuesAuditActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuesAuditActivity.class));
        assertTrue(shown(audit).contains("李四\n2024-05-20 10:00:00\n半年线附近可以分批建仓吗？"));
        tap(audit, R.id.rb_n2);
        View judged = page(audit, 1);
        assertTrue(String.join("\n", Host.texts(judged)).contains("暂无数据")); // none judged yet is open
        tap(judged.findViewById(R.id.tv_ad_an));
        String answered = String.join("\n", Host.texts(judged));
        assertTrue(answered, answered.contains("张三\n2024-05-18 10:00:00\n科技股近期波动大，现在适合加仓吗？")
                && answered.contains("王老师\n2024-05-18 11:00:00"));
        tap(audit, R.id.rb_n1);
        tap(audit, R.id.tv_qe_pass);
        audit = Host.start(QuesAuditActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuesAuditActivity.class));
        tap(audit, R.id.rb_n2);
        String open = String.join("\n", Host.texts(page(audit, 1)));
        assertTrue(open, open.contains("李四\n2024-05-20 10:00:00\n半年线附近可以分批建仓吗？") && !open.contains("科技股"));
    }

    /** Taps a row of the message center's audit list and returns the screen it opens. */
    private static Activity open(Activity center, int position) {
        ((RecyclerView) center.findViewById(R.id.rv_mc_news)).scrollToPosition(position);
        Host.idle();
        tap(ArticleJobTest.row(center, R.id.rv_mc_news, position));
        return next(center);
    }

    /** The first pager page's list (waiting items). */
    private static View pending(Activity a) {
        return ((RecyclerView) page(a, 0).findViewById(R.id.rvView)).findViewHolderForAdapterPosition(0).itemView;
    }

    private static View page(Activity a, int index) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(index).getView();
    }
}
