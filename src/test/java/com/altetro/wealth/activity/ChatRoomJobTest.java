/*
 * Walks a member from the circle tab into a VIP circle's private chat, then checks that a text
 * message and a gallery picture reach the chat server. The role and seat are granted on the
 * backend before sign-in. The WebView's last loaded page is kept, and server(page) reads the chat
 * through it. For the picture, the test writes a real PNG behind a MediaStore row, answers the
 * image picker's result by hand, and idles so the upload and send can finish. circleRow finds the
 * list inside the nested circle fragment.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.fragment.QuesFragment;
import com.altetro.wealth.fragment.QuesVipNearFragment;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;
import standin.Host;

/** Chat with the adviser of a VIP circle in the chat room (text and a picture from the gallery; voice needs a microphone). */
public class ChatRoomJobTest extends JobTest {

    @Test
    public void sendTextToAdviser() throws Exception {
        BackendServer.grant("zhangsan", "role:1"); // circles of CommType 1 show to diamond members
        BackendServer.grant("zhangsan", "comm:1"); // a seat in the circle
        signIn("zhangsan", 1, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m3);
        tap(main, R.id.rb_n6);
        tap(circleRow(main, 0));
        Activity circle = next(main);
        assertTrue(circle instanceof VipNearCircleActivity);
        tap(circle, R.id.ll_chat);
        Activity chat = next(circle);
        assertTrue(chat instanceof ServerActivity);
        assertEquals("私聊", ((android.widget.TextView) chat.findViewById(R.id.tvtitle)).getText().toString());
        WebView web = chat.findViewById(R.id.web);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page address carries the circle id and the signed-in user. It is kept so that
        // server(page) reads this same chat.
        assertTrue(page, page.startsWith("http://chat.example/hot/VShowWYAPP/Index?cid=21&uid="));

        type(chat, R.id.et_msg, "老师好，想咨询一下仓位");
        tap(chat, R.id.bt_chat_send);
        // An empty input after the send shows that the message went out.
        assertEquals("", ((android.widget.TextView) chat.findViewById(R.id.et_msg)).getText().toString());
        assertTrue(server(page).contains("zhangsan: 老师好，想咨询一下仓位"));

        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "chart.png");
        Uri picked = chat.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row); // a picture in the gallery
        // The DATA column gives the file path of the inserted row, but no file exists there yet.
        // So the parent directories are made and a 40 by 30 PNG is written, which gives the upload
        // real bytes to send.
        try (Cursor c = chat.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File picture = new File(c.getString(0));
            picture.getParentFile().mkdirs();
            try (FileOutputStream png = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        tap(chat, R.id.iv_chat_photo);
        // The photo button starts a picker for a result. No gallery app runs here, so its intent
        // is taken and answered with RESULT_OK and the picked uri.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Idle lets the upload and the send finish before the server is read.
        Host.idle();
        // The posted message must be an img tag whose source is a .png under the upload path. (?s)
        // lets .* match across line breaks in the chat text.
        assertTrue(server(page).matches("(?s).*zhangsan: <img src=\"https://media.example/upload/[^\"]+\\.png\">.*"));
    }

    private static android.view.View circleRow(Activity main, int row) {
        // The circle list sits two fragment levels down: a QuesFragment tab holds a child
        // QuesVipNearFragment page. The first match wins. If none is found, the AssertionError
        // fails the test with a clear message.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof QuesFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof QuesVipNearFragment) {
                        RecyclerView list = page.getView().findViewById(R.id.rvView);
                        return list.findViewHolderForAdapterPosition(row).itemView;
                    }
                }
            }
        }
        throw new AssertionError("no circle page");
    }
}
