/*
 * A new account asks an expert a question from Home's expert list. A nickname dialog comes first.
 * The question costs 10 of the account's 25 diamonds, leaving 15. The question then shows among
 * the account's reminders and in the expert's audit list. A second test shows that a balance of 0
 * keeps the question page from opening.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendServer;
import standin.Host;

/** Asking an expert a question from Home's expert list, paid in diamonds. */
public class QuesCreateJobTest extends JobTest {

    /** A newly registered account names itself, asks, and finds the question among its reminders. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void askExpertFromHome() throws Exception {
        String phone = "13900000021";
        server("https://api.service.example/app/AppService/InsertUserInfo?phone=" + phone + "&pwd=YWJjMTIzNDU="); // as the register page registers
        // Gives the new account 25 diamonds, so the cost check below reads a 25 balance.
        BackendServer.grant(phone, "ucoin:25");
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, "old_version_code", 1);
        signIn(phone, 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tvh_people_paly);
        Activity experts = next(main);
        assertTrue(shown(experts).contains("王老师"));
        // With no name stored yet, the first ask tap opens a nickname dialog. Committing it stores
        // the name under "ture_name", and a second tap is needed to reach the cost dialog.
        tap(askButton(experts, 0));
        Dialog nick = dialog();
        ((TextView) nick.findViewById(R.id.ed_nick_name)).setText("小王");
        tap(nick.findViewById(R.id.tv_commit));
        assertEquals("小王", SPUtil.getString(app, "ture_name"));
        tap(askButton(experts, 0));
        assertTrue(shown(dialog()).contains("本次提问需要消耗 10 钻石\n当前可用余额：25 钻石"));
        tap(dialog().findViewById(R.id.tv_ub_yes));
        Activity ask = next(experts);
        assertTrue(ask instanceof QuesCreateQuesActivity);
        assertTrue(shown(ask).startsWith("向王老师问股"));
        tap(ask, R.id.tv_ct_commit);
        assertEquals("您还未输入任何内容", toast());
        type(ask, R.id.et_ct, "半导体板块后市怎么看？");
        tap(ask, R.id.tv_ct_commit);
        assertEquals("提交成功", toast());
        assertTrue(ask.isFinishing());
        // The balance drops from 25 by the question's cost of 10 to 15. The backend returns it as
        // the bare string "15".
        assertEquals("15", server("https://service.example/app/appservice/Getuccount?uid=" + phone));
        tap(main, R.id.tv_hm_msg);
        Activity center = next(main);
        // The third row of the message centre opens the Q&A reminders, where the new question
        // waits for an answer under the stored nickname.
        tap(((RecyclerView) center.findViewById(R.id.rv_mc_news)).getChildAt(2));
        String reminders = shown(next(center));
        assertTrue(reminders, reminders.contains("小王") && reminders.contains("半导体板块后市怎么看？\n等待回答"));
        signIn("wanglaoshi", 0, true); // the question waits for the expert's audit
        String audit = shown(Host.start(QuesAuditActivity.class, new Intent(app, QuesAuditActivity.class)));
        // The audit row shows the nickname over the current date, so the expected text is built
        // from LocalDate.now() when the test runs.
        assertTrue(audit, audit.contains("小王\n" + java.time.LocalDate.now()) && audit.contains("半导体板块后市怎么看？"));
    }

    /** Without diamonds the question page stays shut. */
    @Test
    public void askingNeedsDiamonds() {
        Context app = RuntimeEnvironment.getApplication();
        signIn("lisi", 0, false);
        SPUtil.put(app, "ub_count", "0"); // as MainActivity's re-login leaves them
        SPUtil.put(app, "ture_name", "李四");
        Activity experts = open(MasterRecommendActivity.class);
        tap(askButton(experts, 1));
        // Expert row 1 costs 8 diamonds. With a balance of "0" the dialog reports too few
        // diamonds, and confirming it must start no activity.
        assertTrue(shown(dialog()).contains("本次提问需要消耗 8 钻石\n您的钻石余额不足！"));
        tap(dialog().findViewById(R.id.tv_ub_yes));
        assertNull(Host.follow(experts));
    }

    /**
     * The ask button of the given row of the expert list. The row must already be laid out, or
     * getChildAt returns null.
     */
    private static View askButton(Activity experts, int row) {
        return ((RecyclerView) experts.findViewById(R.id.rv_mr)).getChildAt(row).findViewById(R.id.tv_qm_ques);
    }
}
