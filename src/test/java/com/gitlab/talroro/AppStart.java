/*
 * Runs the app's start-up under Robolectric against a local page server whose port is read from
 * server_url. Starting from the launcher intent, it follows each started activity until a
 * MainActivity is up, then selects each of three navigation items. After every launch and every
 * selection it waits, draws the window and saves a numbered PNG. The server is stopped whatever
 * happens.
 */
package com.gitlab.talroro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import show.yallalive.cooltv.R;
import stubs.PageServer;

/**
 * The start, as the device would do it: serves the stubs' pages, launches the launcher activity,
 * follows each activity it starts until MainActivity is up, and writes a PNG of each screen to
 * target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Counts screenshots so the file names sort in the order the screens were taken.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server listens on the port in server_url, so the app's requests reach the stub pages
        // with no change to the app.
        HttpServer server = PageServer.start(Paths.get("stubs/pages").toAbsolutePath(),
                Uri.parse(app.getString(R.string.server_url)).getPort());
        try {
            // Starts from the package's launcher intent, just as a home screen would.
            Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Each pass waits until the current activity has started another one, then builds that
            // one, until a MainActivity appears.
            while (!(activity instanceof MainActivity)) {
                TestPages.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
                activity = launch(shadowOf(app).getNextStartedActivity());
            }
            BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.navigation);
            // Each selection is captured so every pane gets its own screenshot.
            for (int item : new int[]{R.id.navigation_maps, R.id.navigation_movies, R.id.navigation_programacion}) {
                navigation.setSelectedItemId(item);
                screenshot(activity);
            }
        } finally {
            // Stopped in finally, so the port is freed even when a launch or screenshot throws.
            server.stop(0);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component; setup() takes the activity
        // through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Started " + activity.getLocalClassName());
        screenshot(activity);
        return activity;
    }

    private void screenshot(Activity activity) throws Exception {
        // A second for the screen's images to load.
        long end = System.currentTimeMillis() + 1000;
        // Lets the looper run for one wall-clock second, so images fetched from the page server
        // can arrive before drawing.
        TestPages.idleUntil(() -> System.currentTimeMillis() >= end);
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so it holds the whole window, bars
        // included.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment numbers the first file 1, giving names like 1-<local class name>.png.
        File file = new File("target/screens", ++screens + "-" + activity.getLocalClassName() + ".png");
        // Creates target/screens if it is missing, so the first write does not fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written: " + file);
    }
}
