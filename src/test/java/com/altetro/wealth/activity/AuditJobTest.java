/*
 * Tests content moderation through the UI for two roles. The admin judges pending posts, replies
 * and discussions from the message center. The teacher judges live-room messages, post replies and
 * questions, then answers them from the judged tab. Several tests first act as a viewer to create
 * the item, then call signIn again as the teacher, so the item reaches the teacher only through
 * the backend. The helpers share one layout shape: page picks an activity fragment by index,
 * pending takes the first row of page 0's list, and answer works on page 1.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.MyPermissionCheck;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Host;

/** Moderate content - the admin from the message center, a teacher from Mine's approvals. */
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
        // Passing the only waiting post leaves page 0 empty, so its empty-state view shows.
        assertEquals(View.VISIBLE, page(posts, 0).findViewById(R.id.tv_col_empty).getVisibility());
        assertTrue(shown(open(center, 0)).contains("我的选股思路")); // now among the judged ones

        // Center row 1 is refused and row 2 is passed, one tap each. Either way the item leaves
        // its waiting list, which the loop below checks.
        tap(pending(open(center, 1)).findViewById(R.id.ll_refuse));
        tap(pending(open(center, 2)).findViewById(R.id.ll_pass));
        Activity discussions = open(center, 3);
        assertTrue(shown(discussions).contains("定投要坚持三年以上。"));
        tap(pending(discussions).findViewById(R.id.ll_pass));
        // Rows 1 to 3 are reopened fresh, so each empty state comes from the backend and not from
        // the views just tapped. Row 0 was already checked above.
        for (int row = 1; row < 4; row++) {
            assertEquals(View.VISIBLE, page(open(center, row), 0).findViewById(R.id.tv_col_empty).getVisibility());
        }
    }

    /** A viewer's room message waits for the teacher, who passes it and answers it from the judged page. */
    @Test
    public void teacherPassesAndAnswersLiveInteraction() {
        signIn("wangwu", 0, true);
        Activity main = open(MainActivity.class);
        tap(((RecyclerView) main.findViewById(R.id.lv_act)).findViewHolderForAdapterPosition(0).itemView);
        Activity room = next(main);
        tap(room, R.id.rb_n2);
        type(room, R.id.et_msg, "量能不足时怎么判断假突破？");
        // named is used instead of tap because a new account must set a nickname first. Only the
        // second tap sends the message.
        named(room, R.id.bt_chat_send);

        // The message sent above stays on the backend across the account switch, and the teacher
        // finds it waiting there.
        signIn("wanglaoshi", 0, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyPermissionCheck.P_STORAGE); // asked on an earlier visit
        main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        View row = main.findViewById(R.id.mine_shenpi_teach);
        // The approvals row acts when the finger is lifted, so release is used rather than tap.
        release(row);
        Activity audit = next(main);
        tap(audit, R.id.tv_audit_ques);
        assertTrue(shown(next(audit)).contains("半年线附近可以分批建仓吗？"));
        tap(audit, R.id.tv_audit_live);
        Activity live = next(audit);
        String waiting = shown(live);
        // The whole screen text must start with the seeded message, and the message just sent must
        // also be present.
        assertTrue(waiting, waiting.startsWith("待审核\n已审核\n今日早盘策略：关注科技板块\n李四\n2024-05-20 09:25:00\n请问仓位怎么控制？")
                && waiting.contains("王五"));
        tap(pending(live).findViewById(R.id.ll_audit_pass)); // 李四's; the list reloads with 王五's
        // The send time is read now, before the row is passed. The answered list below must show
        // this same time, and the row is gone once the list reloads.
        String sent = ((TextView) pending(live).findViewById(R.id.item_tv_audit_date)).getText().toString();
        tap(pending(live).findViewById(R.id.ll_audit_pass));
        assertEquals(View.VISIBLE, page(live, 0).findViewById(R.id.tv_col_empty).getVisibility());
        tap(audit, R.id.tv_audit_live); // opened again: the judged ones, not answered first
        live = next(audit);
        tap(live, R.id.rb_n2);
        assertTrue(shown(live).contains("全部\n已回答\n未回答"));
        // The question sent by the viewer is still unanswered, so answer finds its reply button on
        // the open tab.
        answer(live, "王五", "放量站稳才算突破。");
        tap(page(live, 1).findViewById(R.id.tv_ad_an));
        String answered = String.join("\n", Host.texts(page(live, 1)));
        // The other viewer's message was passed but never answered, so it must not appear under
        // the answered filter.
        assertTrue(answered, answered.contains("王五\n" + sent + "\n量能不足时怎么判断假突破？\n王老师\n")
                && answered.contains("放量站稳才算突破。") && !answered.contains("李四"));
    }

    /** A teacher passes a new user's reply to his post, answers it, and it lists as answered under the replier. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void teacherAnswersPassedReply() {
        signIn("wangwu", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        tap(PostJobTest.row(main.findViewById(R.id.rv_nt), "本周市场复盘"));
        Activity detail = next(main);
        named(detail, R.id.tv_web_btn_one);
        Activity reply = next(detail);
        type(reply, R.id.ed_content, "量能不足时怎么判断假突破？");
        tap(reply, R.id.tv_send);

        signIn("wanglaoshi", 0, true);
        // Host.start opens the reply approval screen directly instead of going through Mine.
        Activity notes = Host.start(NoteAuditActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoteAuditActivity.class));
        // getChildAt(0) is the first row laid out, which here is the reply just written.
        View row = ((RecyclerView) notes.findViewById(R.id.rv_note_ad)).getChildAt(0);
        String sent = ((TextView) row.findViewById(R.id.item_tv_audit_date)).getText().toString();
        assertTrue(!row.findViewById(R.id.item_tv_audit_reply).isShown()); // judged first
        tap(row.findViewById(R.id.ll_audit_pass));
        // The screen is started again so the pass is read back from the backend.
        notes = Host.start(NoteAuditActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoteAuditActivity.class));
        tap(notes, R.id.rb_n2);
        answer(notes, "王五", "放量站稳才算突破。");
        tap(page(notes, 1).findViewById(R.id.tv_ad_an));
        String answered = String.join("\n", Host.texts(page(notes, 1)));
        assertTrue(answered, answered.contains("本周市场复盘\n王五\n" + sent + "\n量能不足时怎么判断假突破？\n王老师\n")
                && answered.contains("放量站稳才算突破。"));
        // After the answer, the unanswered filter must no longer list the replier.
        tap(page(notes, 1).findViewById(R.id.tv_ad_not_an));
        assertTrue(!String.join("\n", Host.texts(page(notes, 1))).contains("王五"));
    }

    /** A teacher judges the questions asked of him; the judged ones list by answered state, asker and answerer apart. */
    @Test
    public void teacherJudgesQuestions() {
        signIn("wanglaoshi", 0, true);
        Activity audit = Host.start(QuesAuditActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuesAuditActivity.class));
        assertTrue(shown(audit).contains("李四\n2024-05-20 10:00:00\n半年线附近可以分批建仓吗？"));
        tap(audit, R.id.rb_n2);
        View judged = page(audit, 1);
        assertTrue(String.join("\n", Host.texts(judged)).contains("暂无数据")); // none judged yet is open
        // The answered filter shows a seeded question. The asker and the answerer each appear with
        // their own time, and the row has an edit icon.
        tap(judged.findViewById(R.id.tv_ad_an));
        String answered = String.join("\n", Host.texts(judged));
        assertTrue(answered, answered.contains("张三\n2024-05-18 10:00:00\n科技股近期波动大，现在适合加仓吗？")
                && answered.contains("王老师\n2024-05-18 11:00:00"));
        assertTrue(judged.findViewById(R.id.item_iv_audit_qedit).isShown());
        tap(audit, R.id.rb_n1);
        // The pass is tapped on the first tab. After a restart, the question lists under the open
        // filter and the answered one does not.
        tap(audit, R.id.tv_qe_pass);
        audit = Host.start(QuesAuditActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuesAuditActivity.class));
        tap(audit, R.id.rb_n2);
        String open = String.join("\n", Host.texts(page(audit, 1)));
        assertTrue(open, open.contains("李四\n2024-05-20 10:00:00\n半年线附近可以分批建仓吗？") && !open.contains("科技股"));
    }

    /** Taps the button of a new account, which first names itself 王五, then taps it again. */
    private static void named(Activity a, int button) {
        // On a new account the first tap brings up the nickname dialog instead of acting. After
        // commit, the second tap does the real action. The helper relies on dialog() returning
        // that nickname dialog.
        tap(a, button);
        Dialog nick = dialog();
        ((TextView) nick.findViewById(R.id.ed_nick_name)).setText("王五");
        tap(nick.findViewById(R.id.tv_commit));
        tap(a, button);
    }

    /** On the judged page's open tab: taps 回复 on the writer's row and sends the answer. */
    private static void answer(Activity a, String writer, String text) {
        RecyclerView list = page(a, 1).findViewById(R.id.rvView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the newest is last
        Host.idle();
        // Scrolling to the end and idling lays the newest row out, so PostJobTest.row can find it
        // by writer.
        View row = PostJobTest.row(list, writer);
        // The row must still be unanswered and show its reply button.
        assertTrue(String.join("\n", Host.texts(row)).contains("未回复\n回复"));
        tap(row.findViewById(R.id.item_tv_audit_reply));
        Activity reply = next(a);
        type(reply, R.id.ed_reply_content, text);
        tap(reply, R.id.tv_reply_submit);
        // A submitted reply finishes the reply screen.
        assertTrue(reply.isFinishing());
        // The finishing screen's result is fed back here by hand, with request code 20 and no
        // data. Host.idle then lets the judged page reload before the caller reads it.
        shadowOf(a).receiveResult(new Intent(a, PostAuditReplyActivity.class), 20, null);
        Host.idle();
    }

    /** Taps a row of the message center's audit list and returns the screen it opens. */
    private static Activity open(Activity center, int position) {
        ((RecyclerView) center.findViewById(R.id.rv_mc_news)).scrollToPosition(position);
        // Idling after the scroll lets the RecyclerView lay the row out. Without it, the view
        // holder lookup can come back null.
        Host.idle();
        tap(ArticleJobTest.row(center, R.id.rv_mc_news, position));
        return next(center);
    }

    /** The first pager page's list (waiting items). */
    private static View pending(Activity a) {
        return ((RecyclerView) page(a, 0).findViewById(R.id.rvView)).findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * The index follows the fragment manager's list, which these screens fill in pager order: 0 is
     * waiting and 1 is judged.
     */
    private static View page(Activity a, int index) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(index).getView();
    }
}
