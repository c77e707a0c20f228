// Part of the host that stands in for the Android system: Robolectric runs the app here (see README, Start).
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Run by Launcher: starts one activity as the system would and shows what it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchRun {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendServer.start();
        String[] args = System.getProperty("standin.launch", "").split("\n");
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent;
        if (args[0].isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
            // With several launcher activities, only the first one found is started.
            intent = main.setClassName(context, found.get(0).activityInfo.name);
        } else {
            String name = args[0].contains(".") ? args[0] : context.getPackageName() + ".activity." + args[0];
            intent = new Intent().setClassName(context, name);
            for (int i = 1; i < args.length; i++) {
                String[] kv = args[i].split("=", 2);
                // Every extra is put as a String here, so an activity that reads it with
                // getIntExtra gets its default.
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        Activity activity = Host.start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        for (Activity next = Host.follow(activity); next != null; next = Host.follow(next)) {
            activity = next;
        }
        System.out.println("== " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        Host.texts(decor).forEach(t -> System.out.println("  " + t));
        Dialog dialog = Host.dialog();
        if (dialog != null) {
            System.out.println("== dialog");
            Host.texts(dialog.getWindow().getDecorView()).forEach(t -> System.out.println("  " + t));
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // A dialog is drawn centred over the window, whatever its own gravity.
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: " + png.getAbsolutePath());
    }
}
