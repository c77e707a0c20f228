/*
 * Tests that start screens directly through Host instead of navigating to them, then check what is
 * shown. The lesson test builds a PrivLessonInfo.Data by hand, passes it as the "data" extra and
 * taps the 简介 tab and then the first live row, expecting the replay screen with the lesson's
 * texts. The two image tests mount external storage and open WebDetailActivity on an image it
 * cannot show. Each then expects the loading dialog gone and the error image visible and drawn.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.bean.PrivLessonInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import standin.Host;

/** Screens that only the host starts: a private lesson's live room and, from its 简介 tab, a replay of the lesson; an article's image page. */
public class HostStartedScreensTest extends JobTest {

    @Test
    public void lessonRoomOpensAReplay() {
        signIn("zhangsan", 0, true);
        PrivLessonInfo.Data lesson = new PrivLessonInfo.Data();
        lesson.PLID = 1;
        lesson.TeaID = "wanglaoshi";
        lesson.Title = "短线擒牛实战课";
        lesson.LiveUrl = "https://media.example/video/lesson1_live.mp4";
        Activity room = Host.start(VioderPrivateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VioderPrivateActivity.class).putExtra("data", lesson));
        tap(room, R.id.tv_desc);
        // getChildAt(0) is the first row that has been laid out, so the tab tap must have filled
        // the list before this line runs.
        tap(((RecyclerView) room.findViewById(R.id.rv_live)).getChildAt(0));
        Activity replay = next(room);
        assertTrue(replay instanceof LiveReviewinfoActivity);
        assertTrue(shown(replay).contains("短线擒牛第一课回放"));
        assertTrue(shown(replay).contains("王老师直播")); // the replay's teacher
    }

    @Test
    public void articleImageThatIsGoneShowsTheError() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the page keeps its images
        // Each pass opens a fresh page, and both passes must end with the same error state.
        for (int visit = 0; visit < 2; visit++) { // the second visit finds no half-written copy to show
            Activity page = open(WebDetailActivity.class, "detailUrl=https://media.example/article/gone", "fromWhere=stock", "id=1");
            Host.idle();
            assertNull(Host.dialog()); // the loading dialog
            ImageView error = page.findViewById(R.id.iv_web_err);
            assertTrue(error.isShown());
            assertNotNull(error.getDrawable());
        }
    }

    @Test
    public void articleImageWithNoFolderShowsTheError() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Wealths/image");
        // Clears a leftover empty folder or file from an earlier run so that createNewFile below
        // can succeed.
        folder.delete();
        // The parent Wealths folder is created so the plain file has a directory to live in.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a file stands where the image folder belongs
        Activity page = open(WebDetailActivity.class, "detailUrl=https://media.example/img/article1.png", "fromWhere=stock", "id=1");
        Host.idle();
        assertNull(Host.dialog());
        assertNotNull(((ImageView) page.findViewById(R.id.iv_web_err)).getDrawable());
    }
}
