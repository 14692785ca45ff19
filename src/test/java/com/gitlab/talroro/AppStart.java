package com.gitlab.talroro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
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
import java.time.Duration;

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

    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = PageServer.start(Paths.get("stubs/pages").toAbsolutePath(),
                Uri.parse(app.getString(R.string.server_url)).getPort());
        try {
            Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            long deadline = System.currentTimeMillis() + 60000;
            while (!(activity instanceof MainActivity)) {
                if (System.currentTimeMillis() > deadline)
                    throw new AssertionError("MainActivity did not open; still on " + activity);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null)
                    activity = launch(next);
                else
                    settle(50);
            }
            BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.navigation);
            for (int item : new int[]{R.id.navigation_maps, R.id.navigation_movies, R.id.navigation_programacion}) {
                navigation.setSelectedItemId(item);
                screenshot(activity);
            }
        } finally {
            server.stop(0);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Started " + activity.getLocalClassName());
        screenshot(activity);
        return activity;
    }

    /** Lets the app's threads and the main looper run for the given time. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private void screenshot(Activity activity) throws Exception {
        settle(1000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++screens + "-" + activity.getLocalClassName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written: " + file);
    }
}
