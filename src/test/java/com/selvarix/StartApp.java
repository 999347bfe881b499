/*
 * Launches the manifest's entry activity under Robolectric with native graphics rendering. It then
 * polls until the fifth mask frame file exists and the gallery card is enabled, giving up after 30
 * seconds. Finally it draws the window into a bitmap and prints whether the frames arrived.
 */
package com.selvarix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selvarix.utils.Constant;
import com.selvarix.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric (run by name: see README): the manifest's launcher
 * activity against the frame server at frame.server.url, the user granting storage access when
 * asked; once the first frames are on disk, the screen is saved to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the activity is built, so setup never stops
        // for a request that the test would have to answer.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The activity class is resolved by name from the launch intent, so the entry point is not
        // written into the test. setup() then takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The deadline is 30000 ms after now. The loop ends on whichever comes first, so a
        // screenshot is written even when the frames never arrive, and the final line reports
        // which case happened.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !(Utils.isFileExist(activity, Constant.PIP_WHITE + "5" + Constant.EXT)
                && activity.findViewById(R.id.cv_gallery).isEnabled())) {
            Thread.sleep(100);
            // Work posted to the main looper runs only when the test idles it, so without this
            // call nothing delivered to the main thread would take effect while the loop waits.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap has the decor view's own size, so the whole window is captured. A width or
        // height of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run, and the target folder
        // must already exist.
        FileOutputStream output = new FileOutputStream("target/home.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
        System.out.println("Frames on disk: " + Utils.isFileExist(activity, Constant.PIP_WHITE + "5" + Constant.EXT) + "; screen saved to target/home.png");
    }
}
