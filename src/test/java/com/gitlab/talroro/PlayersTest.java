/*
 * Robolectric tests of two playback screens. PlayFileActivity gets an HLS address as its "url"
 * extra and builds a player for it. The tests check that the player is released on stop and on
 * back, and rebuilt on resume, and that a player that can't be built shows the error toast.
 * VideoPlayActivity gets a Movie as its "clase" extra; the test checks its title and that its web
 * view loads the film from one of the blog's servers. Before each test, TestPages.loadSplashData
 * fills SplashActivity's static channels, movies and blog as a finished splash leaves them.
 */
package com.gitlab.talroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gitlab.talroro.panel.Movie;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import show.yallalive.cooltv.R;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loadSplashData() throws Exception {
        // Empty from and to leave the blog's JSON unchanged; both screens read SplashActivity's
        // static data, so it must be set before any activity is built.
        TestPages.loadSplashData(app, "", "");
    }

    /**
     * setup() runs create, start and resume, so the player already exists when the controller is
     * returned.
     */
    private ActivityController<PlayFileActivity> play(String url) {
        return Robolectric.buildActivity(PlayFileActivity.class,
                new Intent(app, PlayFileActivity.class).putExtra("url", url)).setup();
    }

    @Test
    public void playsTheUrlAsHlsAndReleasesThePlayerOnStopAndBackAndRebuildsItOnResume() {
        ActivityController<PlayFileActivity> controller = play("http://localhost:18080/live/news24.m3u8");
        PlayFileActivity activity = controller.get();
        SimpleExoPlayer player = activity.playerView.getPlayer();
        HlsMediaSource source = (HlsMediaSource) player.getMediaSource();
        assertEquals("http://localhost:18080/live/news24.m3u8", source.getManifestUri().toString());
        // The data source factory must send this user agent when fetching the playlist.
        assertEquals("CoolTV/1.0", ((DefaultDataSourceFactory) source.getDataSourceFactory()).getUserAgent());
        assertTrue(player.getPlayWhenReady());
        ViewGroup ad = (ViewGroup) activity.findViewById(R.id.frameLayoutAd);
        assertTrue(ad.getChildAt(0) instanceof com.facebook.ads.AdView);

        // Pause then stop, in Android's order; stop must release the player this test still holds.
        controller.pause().stop();
        assertTrue(player.isReleased());
        // Restart and resume make a new player, so the view's player is read again while the old
        // one stays released.
        controller.restart().resume();
        player = activity.playerView.getPlayer();
        assertEquals("http://localhost:18080/live/news24.m3u8", ((HlsMediaSource) player.getMediaSource()).getManifestUri().toString());
        assertTrue(player.getPlayWhenReady());

        // A second activity with another address; a back press alone, without stop, must release
        // its player.
        activity = play("http://localhost:18080/live/kids.m3u8").get();
        player = activity.playerView.getPlayer();
        activity.onBackPressed();
        assertTrue(player.isReleased());
    }

    @Test
    public void aPlayerThatCannotBeBuiltShowsTheErrorToast() {
        // With a null url the player can't be built, and setup still finishes, showing
        // R.string.error as a toast.
        PlayFileActivity activity = play(null).get();
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playsTheMovieFromOneOfTheBlogServers() {
        // The first film of the stub movies page that loadSplashData parsed.
        Movie movie = SplashActivity.movies.getFilms().get(0);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("clase", movie)).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.titleMovie);
        assertEquals("The Long Road", title.getText().toString());
        assertEquals("fonts/technoma.otf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        // The blog's keys are a comma-separated list of server prefixes; either of the first two
        // prefixes followed by "road01" is accepted.
        String[] servers = SplashActivity.blog.getKeys().split(",");
        assertTrue(Arrays.asList(servers[0] + "road01", servers[1] + "road01").contains(shadowOf(web).getLastLoadedUrl()));
    }
}
