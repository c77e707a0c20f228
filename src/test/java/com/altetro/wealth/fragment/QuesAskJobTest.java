/*
 * Drives the expert Q&A flow from end to end. Each test signs in through openQuestion, which
 * checks both list rows and opens the row asked for. The test then works on the detail screen and
 * compares it with the server's record of the same question. The listening test grants diamonds
 * first, so the balance, the listen flag and the heard count all change together. The other test
 * has no diamonds and checks that the answer stays shut.
 */
package com.altetro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.activity.QuesQuestionDetailActivity;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.BackendServer;
import standin.Host;

/** Expert Q&A on the Q&A tab's ask page, a question's detail, secretly listening for diamonds, liking. */
public class QuesAskJobTest extends JobTest {

    @Test
    public void listenSecretlyForDiamondsAndLikeAnswer() throws Exception {
        // The granted "ucoin:2" counts as a top-up of two diamonds. The balance is top-ups less
        // spends, so one paid listen leaves "1".
        BackendServer.grant("zhangsan", "ucoin:2");
        Activity detail = openQuestion(1);
        assertTrue(shown(detail).contains("消费板块的估值现在处于什么水平？"));
        assertTrue(shown(detail).contains("整体估值处于历史中位附近，可关注龙头。"));
        tap(detail, R.id.ll_qr_audio);
        assertTrue(shown(dialog()).contains("当前可用余额：2 钻石"));
        // Confirming spends one diamond and records that zhangsan has heard the answer. That is
        // why GetAnswer then reports IsListen "1" for him.
        tap(dialog().findViewById(R.id.tv_ub_yes));
        assertEquals("1", server("https://service.example/app/appservice/Getuccount?uid=zhangsan"));
        assertTrue(answerOfQuestion2().contains("\"IsListen\":\"1\""));
        // The media provider set in openQuestion gives every clip 500 ms. Two seconds lets the
        // answer finish playing before the heard count is read.
        Host.idle(2000);
        assertEquals("9", ((TextView) detail.findViewById(R.id.tv_qr_hear)).getText().toString());

        TextView zan = detail.findViewById(R.id.tv_qq_zan);
        // Each tap toggles zhangsan's like on the answer. The shown count is the number of like
        // rows, so it goes from 0 to 1 and back to 0, and the selected state follows it.
        tap(zan);
        assertEquals("1", zan.getText().toString());
        assertTrue(zan.isSelected());
        tap(zan);
        assertEquals("0", zan.getText().toString());
        assertFalse(zan.isSelected());
    }

    /** With no diamonds the answer stays shut, and the listen button still answers afterwards. */
    @Test
    public void listeningWithoutDiamondsStaysShut() throws Exception {
        Activity detail = openQuestion(1);
        tap(detail, R.id.ll_qr_audio);
        assertTrue(shown(dialog()).contains("您的钻石余额不足！"));
        // With no balance nothing is spent, so the answer stays unheard for zhangsan.
        tap(dialog().findViewById(R.id.tv_ub_yes));
        assertTrue(answerOfQuestion2().contains("\"IsListen\":\"0\""));
        // A second tap must raise the same warning again, which shows the first dialog did not
        // leave the button dead.
        tap(detail, R.id.ll_qr_audio);
        Dialog again = dialog();
        assertTrue(shown(again).contains("您的钻石余额不足！"));
    }

    /** Signs zhangsan in, opens the Q&A tab's ask page and the question in the given row. */
    private static Activity openQuestion(int row) {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        // The storage permissions are granted in advance, so the app's storage checks pass without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        tap(main, R.id.rb_n4);
        String list = shown(main);
        // Row 0 is the free answer and row 1 the paid one. Callers pass 1 to reach question 2,
        // which answerOfQuestion2 reads.
        assertTrue(list.contains("科技股近期波动大，现在适合加仓吗？\n王老师\n建议分批布局，控制仓位在五成以内。\n免费收听"));
        assertTrue(list.contains("消费板块的估值现在处于什么水平？\n赵老师\n整体估值处于历史中位附近，可关注龙头。\n我要偷偷听"));
        // getChildAt counts laid-out children, so the row index assumes both rows are on screen.
        tap(((RecyclerView) main.findViewById(R.id.rv_qa_ques)).getChildAt(row));
        Activity detail = next(main);
        assertTrue(detail instanceof QuesQuestionDetailActivity);
        return detail;
    }

    /**
     * Reads question 2's answer as the server gives it to zhangsan. IsListen there is "1" once he
     * has listened, and it is always "1" for the asker or the answerer.
     */
    private static String answerOfQuestion2() throws Exception {
        return server("https://app.example/cctv/AppInterface/GetAnswer?QuestionID=2&UserID=zhangsan");
    }
}
