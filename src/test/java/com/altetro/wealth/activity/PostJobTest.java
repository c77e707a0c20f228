/*
 * Covers posts end to end. A teacher writes a post with a camera picture, and the new post reaches
 * both the list and the backend. A user sends a reply, including a face emoji and a delete, and
 * the teacher later finds that reply waiting in the message centre. The teacher answers it, sees
 * it move to the answered page, and opens the replier's page. Results that a finishing page
 * returns are fed back to the page that started it by hand. The static row helper is shared with
 * TeachPageJobTest.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import standin.Host;

/** A teacher writes a post with a picture; a user replies to a post and the teacher answers the reply. */
@Config(qualifiers = "w411dp-h891dp")
public class PostJobTest extends JobTest {

    /**
     * The add page refuses to send while title and content are empty. It then takes a title,
     * content with an unmatched bracket, and a camera photo. It sends, finishes with result 33,
     * and the post shows in the teacher's list with its picture.
     */
    @Test
    public void teacherWritesPostWithPicture() throws Exception {
        signIn("wanglaoshi", 0, true);
        Activity mine = MineNearJobTest.openMyPosts();
        tap(mine, R.id.iv_add);
        Activity add = next(mine);
        assertTrue(add instanceof PostAddActivity);
        tap(add, R.id.tv_reply_add);
        assertEquals("标题和内容不能为空！", toast());

        type(add, R.id.et_title_reply, "周末复盘");
        type(add, R.id.et_content_reply, "下周关注[量能变化"); // no "]" after the "[": sending threw under the loading dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The photo button opens a chooser dialog. Its camera entry starts the camera for a
        // result, with an EXTRA_OUTPUT uri for the shot.
        tap(add, R.id.iv_photo);
        tap(dialog().findViewById(R.id.tv_camera));
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream png = new FileOutputStream(out.getPath())) { // the camera app's shot
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // The result carries no data, so the page must read the picture from the output uri it
        // chose. It shows the picture in iv_reply_img.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_reply_img).getVisibility());

        tap(add, R.id.tv_reply_add);
        // Polls for up to 20 × 500 ms = 10 s, stopping as soon as the add page is finishing.
        for (int i = 0; i < 20 && !add.isFinishing(); i++) {
            Host.idle(500);
        }
        assertTrue(add.isFinishing());
        // Robolectric does not pass a finished page's result back on its own. receiveResult finds
        // the request by its intent and delivers code 33 with the add page's result data.
        assertEquals(33, shadowOf(add).getResultCode());
        shadowOf(mine).receiveResult(new Intent(mine, PostAddActivity.class), 33, shadowOf(add).getResultIntent());
        Host.idle();
        RecyclerView posts = MineNearJobTest.list(mine);
        View first = posts.getChildAt(0);
        assertTrue(shown(mine).contains("周末复盘"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_near).getVisibility()); // the picture was stored
        // The backend copy of the teacher's posts must keep the content exactly as typed, bracket
        // included.
        assertTrue(server("https://api.service.example/cctv/AppInterface/GetMyPost?UserID=wanglaoshi").contains("下周关注[量能变化"));
    }

    /**
     * The reply page refuses an empty send. A face and a character are typed, then the face grid's
     * delete cell removes just the character. The sent reply finishes with result 32. Signed in as
     * the teacher, the reply is found on the waiting page of the post messages and answered with
     * result 33. It then shows under answered, where the replier's avatar opens TaPageActivity
     * with the replier's user id.
     */
    @Test
    public void userRepliesAndTeacherAnswersTheReply() {
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        tap(row(main.findViewById(R.id.rv_nt), "本周市场复盘"));
        Activity detail = next(main);
        tap(detail, R.id.tv_web_btn_one);
        Activity reply = next(detail);
        assertTrue(reply instanceof PostReplyActivity);
        tap(reply, R.id.tv_send);
        assertEquals("不能为空！", toast());
        tap(reply, R.id.iv_chat_face);
        // The first page of the face pager is a GridView. Clicking its cell 0 inserts the face
        // that the assertion below reads back as "[e000]".
        GridView faces = (GridView) ((ViewPager) reply.findViewById(R.id.vp_face)).getChildAt(0);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        EditText text = reply.findViewById(R.id.ed_content);
        text.getText().insert(text.getSelectionEnd(), "好");
        faces.performItemClick(faces.getChildAt(20), 20, 0); // the delete cell
        assertEquals("[e000]", text.getText().toString()); // only the typed character went
        type(reply, R.id.ed_content, "请问老师，量能怎么看？");
        tap(reply, R.id.tv_send);
        assertEquals("已提交审核！", toast());
        assertEquals(32, shadowOf(reply).getResultCode());

        // Signing in again switches accounts for the rest of the test, and a fresh MainActivity is
        // opened for the teacher.
        signIn("wanglaoshi", 0, true);
        main = open(MainActivity.class);
        tap(main, R.id.tv_hm_msg);
        Activity center = next(main);
        RecyclerView rows = center.findViewById(R.id.rv_mc_news);
        // Row 3 of the message centre may not be laid out yet. Scrolling and idling binds it,
        // since findViewHolderForAdapterPosition returns null for an unbound row.
        rows.scrollToPosition(3);
        Host.idle();
        tap(rows.findViewHolderForAdapterPosition(3).itemView);
        Activity messages = next(center);
        assertTrue(messages instanceof PostMessageActivity);
        // The pager's tabs read waiting, answered and all, in that order.
        assertTrue(shown(messages).startsWith("待回答\n已回答\n全部"));
        RecyclerView open = MineNearJobTest.pageList(messages, R.id.vp_post); // replies not answered yet
        assertEquals("请问老师，量能怎么看？", ((TextView) open.getChildAt(0).findViewById(R.id.tv_ques_info)).getText().toString());
        tap(open.getChildAt(0).findViewById(R.id.iv_replay_ta));
        Activity answer = next(messages);
        type(answer, R.id.ed_content, "看成交量是否持续放大。");
        tap(answer, R.id.tv_send);
        assertEquals(33, shadowOf(answer).getResultCode());
        // The answer page's result 33 is delivered to the message page by hand, and the page then
        // reloads its waiting list.
        shadowOf(messages).receiveResult(new Intent(messages, PostReplyActivity.class), 33, null);
        Host.idle();
        assertEquals(View.GONE, open.getVisibility()); // answered: no longer waiting

        // The message page is opened again, so messages now refers to a new activity. Its pager is
        // moved to page 1 before that page's list is read.
        tap(rows.findViewHolderForAdapterPosition(3).itemView);
        messages = next(center);
        ((ViewPager) messages.findViewById(R.id.vp_post)).setCurrentItem(1); // 已回答
        Host.idle();
        tap(MineNearJobTest.pageList(messages, R.id.vp_post).getChildAt(0).findViewById(R.id.iv_ques_head));
        Activity replier = next(messages);
        assertTrue(replier instanceof TaPageActivity);
        assertEquals("zhangsan", replier.getIntent().getStringExtra("userid"));
    }

    /**
     * Searches only the rows the list has laid out, so a row scrolled off screen is not found. A
     * row matches when one of its texts equals the given text exactly. If no row matches, an
     * AssertionError naming the text is thrown.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
