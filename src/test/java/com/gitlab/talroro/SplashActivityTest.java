/*
 * Tests the splash screen from download to MainActivity. Each launch copies the stub pages into a
 * fresh folder, edits blog.txt, serves the folder on localhost:18080 and clears the splash's
 * static data and Picasso's singleton before building the splash. The tests then wait for the next
 * started activity, check that it is MainActivity, and compare the first interstitials' states
 * with the expected ones. The @After stop relies on each test having called launch.
 */
package com.gitlab.talroro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gitlab.talroro.panel.BlogEntity;
import com.gitlab.talroro.panel.Interstitial;
import com.gitlab.talroro.panel.InterstitialState;
import com.gitlab.talroro.util.ConfigUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import show.yallalive.cooltv.R;
import stubs.PageServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each launch takes a new folder from it, so an edited blog.txt never reaches the next launch.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Serves the stubs' pages with the blog's text changed from one value to another, and launches the splash. */
    private Activity launch(String from, String to) throws Exception {
        // A test that launches twice frees port 18080 before the next server binds it.
        if (server != null)
            server.stop(0);
        Path root = folder.newFolder().toPath();
        // Only these four pages are copied; PageServer answers any other path with 404.
        for (String page : new String[]{"channels.txt", "movies.txt", "blog.txt", "channel.png"})
            Files.copy(TestPages.ROOT.resolve(page), root.resolve(page));
        Path blog = root.resolve("blog.txt");
        // A plain text replace over the whole page: from must match exactly, and if it is not
        // found the page is served unchanged. For example, "[[1,2]" to "[[7,1,2]" makes the
        // order's first row [7,1,2].
        Files.write(blog, new String(Files.readAllBytes(blog), UTF_8).replace(from, to).getBytes(UTF_8));
        server = PageServer.start(root, 18080);
        // Cleared so the splash downloads again and the tests can wait for the fields to become
        // non-null.
        SplashActivity.channels = null;
        SplashActivity.movies = null;
        SplashActivity.blog = null;
        // Robolectric ends Picasso's dispatcher thread with each test: each test gets a new Picasso.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent nextStarted() throws InterruptedException {
        // Activity starts are recorded asynchronously; this polls until one is queued, then takes
        // it off the queue so the next call sees the following start.
        TestPages.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Only the first states.length interstitials are checked, in list order; later ones may be in
     * any state.
     */
    private void assertMainAfter(InterstitialState... states) throws InterruptedException {
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<Interstitial> interstitials = SplashActivity.blog.getInterstitials();
        for (int i = 0; i < states.length; i++)
            assertEquals(states[i], interstitials.get(i).getState());
    }

    @Test
    public void downloadsPagesThenShowsFirstLoadedInterstitialAndOpensMain() throws Exception {
        long start = System.currentTimeMillis();
        launch("", "");
        // Row 0 is [AdMob, StartApp]: both load, the first is shown and its close opens MainActivity.
        assertMainAfter(InterstitialState.CLOSED, InterstitialState.LOADED);
        // The splash takes at least two seconds of wall time before MainActivity starts.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(3, SplashActivity.channels.getCanales().size());
        assertEquals("Night Harbour", SplashActivity.movies.getFilms().get(1).getTitle());
        BlogEntity saved = new Gson().fromJson(ConfigUtils.getPreference(app, "preferences"), BlogEntity.class);
        assertEquals("http://localhost:18080/guide.html", saved.getUrlGuide());
    }

    @Test
    public void showsTheFirstInterstitialThatLoaded() throws Exception {
        // An empty AdMob placement id makes its load fail, so the second interstitial of the row
        // is the one shown and closed.
        launch("\"placementId\":\"splash-admob\"", "\"placementId\":\"\"");
        assertMainAfter(InterstitialState.FAILED, InterstitialState.CLOSED);
    }

    @Test
    public void idsOfTheOrderWithoutAnInterstitialAreSkipped() throws Exception {
        // Id 7 has no interstitial and is skipped; ids 1 and 2 then behave as in the first test.
        launch("[[1,2]", "[[7,1,2]");
        assertMainAfter(InterstitialState.CLOSED, InterstitialState.LOADED);
    }

    @Test
    public void opensMainWhenNoInterstitialOfTheRowCanLoad() throws Exception {
        // "placementId":"splash-admob" becomes "placementId":"","name":"admob", so every splash
        // placement id is empty and no load succeeds.
        launch("\"placementId\":\"splash-", "\"placementId\":\"\",\"name\":\"");
        assertMainAfter(InterstitialState.FAILED, InterstitialState.FAILED);

        // Interstitial 1 gets an unknown network type and id 2 becomes 9, which the row no longer
        // names; only the first state is checked.
        launch("\"networkType\":\"ADMOB\"},{\"id\":2", "\"networkType\":\"OTHER\"},{\"id\":9");
        assertMainAfter(InterstitialState.FAILED);
    }

    @Test
    public void aBlogThatFailsToLoadOpensMainWhoseChannelTapsPlayNothing() throws Exception {
        // TestPages.json reads the text after the #JSON# marker; without the marker the blog fails
        // to load, yet MainActivity still opens.
        launch("#JSON#", "");
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Channels and movies may still be downloading when MainActivity starts; it needs them for
        // its list.
        TestPages.idleUntil(() -> SplashActivity.channels != null && SplashActivity.movies != null);
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((RecyclerView) main.findViewById(R.id.recyclerViewAllChannels)).getChildAt(0).performClick();
        // With no blog, tapping the first channel starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void opensMainWithoutAdsWhenTheOrderIsEmptyOrOffline() throws Exception {
        // An empty order means no interstitial is loaded, so both stay INIT.
        launch("[[1,2],[3],[4]]", "[]");
        assertMainAfter(InterstitialState.INIT, InterstitialState.INIT);

        // With no active network the splash opens MainActivity without loading ads; launch still
        // resets the statics and the server.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch("", "");
        assertMainAfter(InterstitialState.INIT, InterstitialState.INIT);
    }

    @Test
    public void crossPromotionOpensTheAppAndItsCloseGoesOnToTheInterstitials() throws Exception {
        // A non-empty appPackage and appLogoUrl turn the cross promotion on, with its logo served
        // by PageServer.
        Activity splash = launch("\"appPackage\":\"\",\"appLogoUrl\":\"\"",
                "\"appPackage\":\"market://details?id=com.example.game\",\"appLogoUrl\":\"http://localhost:18080/channel.png\"");
        View promotion = splash.findViewById(R.id.frameCrossPromotion);
        ImageView logo = (ImageView) splash.findViewById(R.id.imageCross);
        TestPages.idleUntil(() -> promotion.getVisibility() == View.VISIBLE && logo.getDrawable() != null);
        // The loading view is hidden while the promotion shows.
        assertEquals(View.GONE, splash.findViewById(R.id.relativeLayoutLoading).getVisibility());

        splash.findViewById(R.id.buttonCross).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.game", store.getDataString());

        // Closing hides the promotion and its close frame, then the interstitials run as in the
        // first test.
        splash.findViewById(R.id.closeCrossPromotion).performClick();
        assertEquals(View.GONE, promotion.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.frameClose).getVisibility());
        assertMainAfter(InterstitialState.CLOSED, InterstitialState.LOADED);
    }
}
