/*
 * Tests MainActivity under Robolectric after TestPages has stored the splash data, optionally with
 * one piece of the blog text replaced. The tests check list contents and columns, pane switching
 * from the bottom navigation, the gating flags, the rate dialog across repeated starts, whether a
 * tap waits for an interstitial, the banner, and back-press handling. Each start call builds a new
 * activity on the same application, so shared preferences and shown dialogs build up within a
 * test.
 */
package com.gitlab.talroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitlab.talroro.panel.Movie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import show.yallalive.cooltv.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared preferences and the activity-start queue live on this application, so later starts in
     * a test see what earlier ones left.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** MainActivity after a splash that loaded the stubs' pages, the blog's text changed from one value to another. */
    private MainActivity start(String from, String to) throws Exception {
        // Must run before the activity is built, because MainActivity reads the saved config and
        // lists while it is created.
        TestPages.loadSplashData(app, from, to);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * The cast holds only for ids of RecyclerViews in the layout.
     */
    private RecyclerView list(MainActivity main, int id) {
        return (RecyclerView) main.findViewById(id);
    }

    /**
     * Works on laid-out children, so position means the visible child index, not the adapter
     * position.
     */
    private String rowText(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void showsBothListsAndTheGuideAndTheNavigationSwitchesPanes() throws Exception {
        MainActivity main = start("", "");
        RecyclerView channels = list(main, R.id.recyclerViewAllChannels);
        RecyclerView movies = list(main, R.id.recyclerViewMoviesAdded);
        // Three channel rows and two movie rows are the counts the stub pages produce.
        assertEquals(3, channels.getChildCount());
        assertEquals("Kids Fun", rowText(channels, 2));
        assertEquals(2, movies.getChildCount());
        assertEquals("Night Harbour", rowText(movies, 1));
        // Portrait uses a single column; the landscape test below expects two.
        assertEquals(1, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
        View guide = main.findViewById(R.id.wbGuide);
        assertEquals("http://localhost:18080/guide.html", shadowOf((android.webkit.WebView) guide).getLastLoadedUrl());

        BottomNavigationView navigation = (BottomNavigationView) main.findViewById(R.id.navigation);
        // Each selection shows one pane and hides another, and the hidden pane is INVISIBLE rather
        // than GONE.
        navigation.setSelectedItemId(R.id.navigation_movies);
        assertEquals(View.VISIBLE, movies.getVisibility());
        assertEquals(View.INVISIBLE, channels.getVisibility());
        navigation.setSelectedItemId(R.id.navigation_programacion);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(View.INVISIBLE, movies.getVisibility());
        navigation.setSelectedItemId(R.id.navigation_maps);
        assertEquals(View.VISIBLE, channels.getVisibility());
        assertEquals(View.INVISIBLE, guide.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeListsHaveTwoColumns() throws Exception {
        MainActivity main = start("", "");
        // The "land" qualifier alone switches both grids to two columns.
        assertEquals(2, ((GridLayoutManager) list(main, R.id.recyclerViewAllChannels).getLayoutManager()).getSpanCount());
        assertEquals(2, ((GridLayoutManager) list(main, R.id.recyclerViewMoviesAdded).getLayoutManager()).getSpanCount());
    }

    @Test
    public void flagsOtherThanYKeepMoviesHiddenAndChannelsClosed() throws Exception {
        // Only an exact "Y" opens the movies pane; a lowercase "y" leaves it INVISIBLE even after
        // the movies item is selected.
        MainActivity main = start("\"activateStreaming\":\"Y\",\"activateMovies\":\"Y\"",
                "\"activateStreaming\":\"Y\",\"activateMovies\":\"y\"");
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_movies);
        assertEquals(View.INVISIBLE, list(main, R.id.recyclerViewMoviesAdded).getVisibility());

        // With streaming set to "N", tapping a channel starts nothing, even after the looper has
        // drained.
        main = start("\"activateStreaming\":\"Y\"", "\"activateStreaming\":\"N\"");
        list(main, R.id.recyclerViewAllChannels).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aMissingListShowsRestartAndNoRateDialog() throws Exception {
        TestPages.loadSplashData(app, "", "");
        // Clearing the static movie list after the splash data is loaded reproduces a process that
        // lost it, which must give the restart toast, no adapter and no rate dialog.
        SplashActivity.movies = null;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(main.getString(R.string.restart), ShadowToast.getTextOfLatestToast());
        assertNull(list(main, R.id.recyclerViewAllChannels).getAdapter());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void rateDialogShowsUntilRatedAndRateOpensTheStore() throws Exception {
        start("", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without recording anything, so the next start asks
        // again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        start("", "");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Two shown dialogs in total show that the second start asked again.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button writes showAlert = false to the preferences named after app_name and
        // opens the store page for the app's own package.
        assertFalse(app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).getBoolean("showAlert", true));
        assertEquals("market://details?id=show.yallalive.cooltv", shadowOf(app).getNextStartedActivity().getDataString());

        start("", "");
        // The count stays at 2, so once rated, a start shows no new dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aTapWaitsForTheReadyInterstitialToClose() throws Exception {
        MainActivity main = start("", "");
        // The first idle lets the interstitial finish loading before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        list(main, R.id.recyclerViewAllChannels).getChildAt(1).performClick();
        // Nothing starts at the tap itself; the play activity waits for the shown interstitial to
        // close.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The second idle runs the interstitial's show and close, after which the play activity
        // starts with the channel's stream url.
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayFileActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://localhost:18080/live/sports1.m3u8", play.getStringExtra("url"));
    }

    @Test
    public void withoutAReadyInterstitialATapOpensAtOnce() throws Exception {
        // Removing "main-appnext" from the blog text leaves nothing to wait for, so each tap below
        // starts its activity at once.
        MainActivity main = start("main-appnext", "");
        list(main, R.id.recyclerViewAllChannels).getChildAt(0).performClick();
        assertEquals("http://localhost:18080/live/news24.m3u8", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        list(main, R.id.recyclerViewMoviesAdded).getChildAt(1).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The movie travels as a Serializable extra under "clase"; row 1 carries vid harbour02.
        assertEquals("harbour02", ((Movie) video.getSerializableExtra("clase")).getVid());
    }

    @Test
    public void showsTheFirstBannerAndBackPressCallsStartApp() throws Exception {
        MainActivity main = start("", "");
        ViewGroup ad = (ViewGroup) main.findViewById(R.id.frameLayoutAd);
        // Main's screen takes the first banner, and an AdMob AdView ends up as the frame's first
        // child.
        assertTrue(ad.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        main.onBackPressed();
        // A back press must log under the StartAppAd tag and still finish the activity.
        assertFalse(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        assertTrue(main.isFinishing());
    }
}
