package com.gitlab.talroro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.gitlab.talroro.panel.BlogEntity;
import com.gitlab.talroro.panel.Channels;
import com.gitlab.talroro.panel.Movies;
import com.gitlab.talroro.util.ConfigUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The stubs' pages, as the splash leaves them for the other screens. */
final class TestPages {

    static final Path ROOT = Paths.get("stubs/pages").toAbsolutePath();

    static String json(String page) throws IOException {
        return new String(Files.readAllBytes(ROOT.resolve(page)), UTF_8).split("#JSON#")[1];
    }

    /** What a finished splash holds: the three pages, the blog's JSON changed from one text to another. */
    static void loadSplashData(Context context, String from, String to) throws IOException {
        Gson gson = new Gson();
        SplashActivity.channels = gson.fromJson(json("channels.txt"), Channels.class);
        SplashActivity.movies = gson.fromJson(json("movies.txt"), Movies.class);
        String blog = json("blog.txt").replace(from, to);
        SplashActivity.blog = gson.fromJson(blog, BlogEntity.class);
        ConfigUtils.savePreference(context, "preferences", blog);
    }

    /** Runs the main looper, and lets the app's threads run, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
