/*
 * Signs in as a teacher, opens the questions put to him from the Mine tab, and answers the first
 * one by text. The test checks the toast for an empty answer, confirms through two dialog buttons
 * and waits for the submit. It then checks that no thread from QuesAnswerActivity's nested classes
 * is still running. Finally it reads the stored answer back from the server to check its text and
 * the private flag.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

/** A teacher answers a question put to him, by text (voice needs a microphone), as a private answer. */
public class QuesAnswerJobTest extends JobTest {

    @Test
    public void teacherAnswersByText() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhaolaoshi", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        release(main.findViewById(R.id.mine_ques_teach));
        Activity messages = next(main);
        assertTrue(messages instanceof QuesMessageActivity);
        assertTrue(shown(messages).contains("张三\nID:zhangsan\n1 医药股还能长期持有吗？"));
        tap(((RecyclerView) messages.findViewById(R.id.rvView)).getChildAt(0));
        Activity answer = next(messages);
        assertTrue(answer instanceof QuesAnswerActivity);
        assertTrue(shown(answer).contains("医药股还能长期持有吗？"));

        tap(answer, R.id.tv_qda_commit);
        assertEquals("语音或者文字不能为空！", toast());
        type(answer, R.id.et_qda, "医药股可以长期关注，注意分散持有。");
        tap(answer, R.id.tv_qda_commit);
        // dialog() returns the dialog showing at that moment, so each line taps the dialog that is
        // current then.
        tap(dialog().findViewById(R.id.tv_rs_warn));
        tap(dialog().findViewById(R.id.tv_rs_yes));
        Host.idle(3000);
        assertEquals("提交成功！", toast());
        assertTrue(answer.isFinishing());
        // Every live thread's stack is scanned for frames whose class name is QuesAnswerActivity
        // followed by $, which covers its inner and anonymous classes.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                assertFalse("the upload thread lives on", frame.getClassName().startsWith(QuesAnswerActivity.class.getName() + "$"));
            }
        }
        // Reads the stored answer for question 3 by this teacher straight from the server.
        String stored = server("https://app.example/cctv/AppInterface/GetAnswer?QuestionID=3&UserID=zhaolaoshi");
        assertTrue(stored.contains("\"AnswerDesc\":\"医药股可以长期关注，注意分散持有。\""));
        // The answer was sent as a private one, and the stored record shows IsPers as 1.
        assertTrue(stored.contains("\"IsPers\":1"));
    }
}
