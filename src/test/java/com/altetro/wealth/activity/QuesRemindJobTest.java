/*
 * Covers Q&A from both sides. A user opens his reminders from the message centre, sees one
 * question still waiting and one answered, and opens the answer's detail. A teacher opens his
 * answered questions from the Mine tab and deletes his answer through the row's popup menu. The
 * list then shows its empty view, and the backend holds no answer for that question. Every test
 * runs on a 411×891 dp screen.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.robolectric.Shadows.shadowOf;

/** Q&A reminders (a user's questions and their answers) and a teacher's Q&A messages. */
@Config(qualifiers = "w411dp-h891dp")
public class QuesRemindJobTest extends JobTest {

    /** A user's Q&A reminders from Home's message centre, open and answered, and an answer's detail. */
    @Test
    public void userSeesAnswersToHisQuestions() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_hm_msg);
        Activity center = next(main);
        assertTrue(center instanceof MessageCenterActivity);
        // Row index 2 of the message centre opens QuesRemindActivity.
        tap(((RecyclerView) center.findViewById(R.id.rv_mc_news)).getChildAt(2));
        Activity remind = next(center);
        assertTrue(remind instanceof QuesRemindActivity);
        String shown = shown(remind);
        // A waiting question is followed by "等待回答". An answered one is followed by the teacher's
        // name, the answer and the listen label.
        assertTrue(shown.contains("医药股还能长期持有吗？\n等待回答"));
        assertTrue(shown.contains("科技股近期波动大，现在适合加仓吗？\n王老师\n建议分批布局，控制仓位在五成以内。\n免费收听"));
        // Row index 1 is the answered question, and its detail page shows the answer text.
        tap(((RecyclerView) remind.findViewById(R.id.rv_remind)).getChildAt(1));
        Activity detail = next(remind);
        assertTrue(detail instanceof QuesQuestionDetailActivity);
        assertTrue(shown(detail).contains("建议分批布局，控制仓位在五成以内。"));
    }

    /** A teacher's Q&A messages from Mine: his answered questions, and deleting his answer. */
    @Test
    public void teacherDeletesHisAnswer() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("wanglaoshi", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        release(main.findViewById(R.id.mine_ques_teach));
        Activity messages = next(main);
        assertTrue(messages instanceof QuesMessageActivity);
        // rb_two switches to the answered page. That page's fragment is found by its fmIndex
        // argument of 1, and its view holds the list.
        tap(messages, R.id.rb_two);
        View answered = null;
        for (Fragment f : ((FragmentActivity) messages).getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("fmIndex") == 1) {
                answered = f.getView();
            }
        }
        RecyclerView rv = answered.findViewById(R.id.rvView);
        tap(rv.getChildAt(0).findViewById(R.id.iv_edit));
        // The edit icon opens a PopupWindow. The application shadow's latest popup gives its
        // content view, which holds the delete entry.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.layoutClickdelete));
        assertEquals("删除成功！", toast());
        assertEquals(View.VISIBLE, answered.findViewById(R.id.tv_col_empty).getVisibility());
        // After the delete the backend returns the empty JSON array for question 1.
        assertEquals("[]", server("https://app.example/cctv/AppInterface/GetAnswer?QuestionID=1&UserID=wanglaoshi"));
    }
}
