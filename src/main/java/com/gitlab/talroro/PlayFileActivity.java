/*
 * Plays an HLS stream, whose URL arrives in the "url" extra, full screen in an ExoPlayer view with
 * the screen kept on and a banner below. onCreate sets the bandwidth meter, data source factory
 * and playWhenReady that startPlayback needs, so it must run first. releasePlayer keeps the
 * play/pause flag and clears player, and onResume rebuilds any player that is null. On API 23 and
 * below the release happens in onPause; above it, in onStop.
 */
package com.gitlab.talroro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import show.yallalive.cooltv.R;

public class PlayFileActivity extends BaseActivity {

    SimpleExoPlayerView playerView;
    private SimpleExoPlayer player;
    private boolean playWhenReady;
    private BandwidthMeter bandwidthMeter;
    private DefaultTrackSelector trackSelector;
    private DataSource.Factory dataSourceFactory;

    /**
     * Does nothing when the player is already released, so being reached from both onBackPressed
     * and the lifecycle callbacks is harmless. Saving playWhenReady lets the rebuilt player resume
     * paused or playing as before.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    public void startPlayback() {

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");


        // The same meter serves as the data source's transfer listener, so download speeds
        // measured while loading segments steer which variant the adaptive selection picks.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        // new Handler() binds to the calling thread's looper; both callers, onCreate and onResume,
        // run on the main thread. No event listener is passed.
        HlsMediaSource mediaSource = new HlsMediaSource(Uri.parse(url), dataSourceFactory, new Handler(), null);
        player.prepare(mediaSource);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releasePlayer();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before createWithAds and setContentView, because a
        // window feature cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.createWithAds(savedInstanceState, R.layout.activity_play, 2);
        setContentView(R.layout.activity_play);

        playerView = (SimpleExoPlayerView) findViewById(R.id.videoview);
        playerView.requestFocus();

        bannerLayout = (RelativeLayout) findViewById(R.id.frameLayoutAd);
        if(bannerLayout != null){
            try{
                loadBanner(config.getBannerNetwork(), config.getBannerId());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        playWhenReady = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        // getKayLogine() is passed as the user-agent string. SplashActivity.blog must be non-null
        // here, because this line sits outside the try below.
        dataSourceFactory = new DefaultDataSourceFactory(this, SplashActivity.blog.getKayLogine(), (TransferListener) bandwidthMeter);

        try {
            startPlayback();
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: on API 23 a pause releases the player and onResume rebuilds it. On API 24 the
        // player keeps running while paused and is released only once the activity stops.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A player released in onPause or onStop is rebuilt when the screen comes back.
        if (player == null) {
            try {
                startPlayback();
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }
}
