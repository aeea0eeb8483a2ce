/*
 * Launches the app under Robolectric with native graphics and follows each activity that finishes
 * after starting another until it reaches the screen that stays open. It then lays that screen out
 * at 480 by 800 pixels, prints the text of its visible views and saves a PNG of it. The background
 * executor is settled after each activity is set up, so work queued during startup runs before the
 * next started intent is read.
 */
package com.evrotec.luyenthitiengnhat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.activities.LuyenThiTiengNhat;
import com.evrotec.luyenthitiengnhat.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, the way the launcher does: -Dstart=launcher (default)
 * opens LuyenThiTiengNhat and follows it to the screen it opens, -Dstart=main opens MainActivity.
 * The server stand-in runs meanwhile. Prints the text the screen shows and saves a screenshot in
 * target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        PausedExecutorService background = AppTestSupport.pauseAsyncTasks();
        // Any value other than "main", including a missing property, starts from the launcher
        // activity.
        boolean main = "main".equals(System.getProperty("start"));
        Class<? extends Activity> first = main ? MainActivity.class : LuyenThiTiengNhat.class;
        Activity activity = Robolectric.buildActivity(first).setup().get();
        // Queued background tasks run here, so any activity they start is recorded before the next
        // intent is looked for.
        AppTestSupport.settle(background);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A screen that opens another but stays open ends the loop, as does one that opens
        // nothing; only a screen that finishes after opening another is followed.
        while (next != null && activity.isFinishing()) {
            // The class named in the intent is loaded by reflection; asSubclass throws if it is
            // not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            AppTestSupport.settle(background);
            next = shadowOf(activity).getNextStartedActivity();
        }

        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's size makes the printed views and the
        // drawn image match the 480 by 800 screenshot.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printText(screen);

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        // The folder is created relative to the working directory if it does not exist yet.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, printing non-empty text in tree order; a view that is not
     * VISIBLE hides its whole subtree, since its children are never visited.
     */
    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
