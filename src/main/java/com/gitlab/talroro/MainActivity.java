/*
 * Shows channels, movies and a web guide in three overlapping views that the bottom navigation
 * switches between, using the lists and blog settings SplashActivity left in its static fields. A
 * tap on a channel or movie first records the kind and index in channelMode and selectedIndex. If
 * BaseActivity reports an interstitial ready, the ad is shown and onInterstitialClosed opens the
 * recorded item; otherwise the item opens at once. Channels open PlayFileActivity with the stream
 * URI, and movies open VideoPlayActivity with the Movie object.
 */
package com.gitlab.talroro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.gitlab.talroro.adapter.ChannelAdapter;
import com.gitlab.talroro.adapter.MovieAdapter;
import com.gitlab.talroro.panel.Channel;
import com.gitlab.talroro.panel.Interstitial;
import com.gitlab.talroro.util.ConfigUtils;
import com.startapp.android.publish.adsCommon.StartAppAd;

import show.yallalive.cooltv.R;

public class MainActivity extends BaseActivity {

    private RelativeLayout adContainer;
    private RecyclerView channelList;
    private RecyclerView movieList;
    private WebView guideWebView;

    /**
     * Each tap writes these before any interstitial appears, and onInterstitialClosed reads them,
     * so the item the user picked is still known after the ad closes. They only carry meaning
     * between a tap and that callback.
     */
    private boolean channelMode = false;
    private int selectedIndex;

    /**
     * Each tab shows one view and sets the other two INVISIBLE rather than GONE, so all three keep
     * their layout. On the movies tab the list appears only when a blog exists and its movie flag
     * is "Y"; otherwise the screen stays blank. Returning true lets the navigation mark the item
     * selected, while any other id returns false and is left unselected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_maps:
                    channelList.setVisibility(View.VISIBLE);
                    movieList.setVisibility(View.INVISIBLE);
                    guideWebView.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.navigation_movies:
                    channelList.setVisibility(View.INVISIBLE);
                    if (SplashActivity.blog != null) {
                        if (SplashActivity.blog.getActivateMovies().equals("Y")) {
                            movieList.setVisibility(View.VISIBLE);
                        }
                    }
                    guideWebView.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.navigation_programacion:
                    channelList.setVisibility(View.INVISIBLE);
                    movieList.setVisibility(View.INVISIBLE);
                    guideWebView.setVisibility(View.VISIBLE);
                    return true;
            }
            return false;
        }

    };

    private boolean rateShown = false;

    /**
     * position indexes SplashActivity.movies.getFilms(), the same list the movie adapter was built
     * from. The Movie travels as the "clase" extra, which VideoPlayActivity reads back with
     * getSerializableExtra.
     */
    private void openMovie(int position) {
        Intent intent = new Intent(MainActivity.this, VideoPlayActivity.class);
        intent.putExtra("clase", SplashActivity.movies.getFilms().get(position));
        startActivity(intent);
    }

    private void openChannel(Channel channel) {

        String uri = channel.getUri();

        // config comes from BaseActivity; unless its streaming flag is "Y", nothing is started and
        // the tap has no visible effect.
        if(config.getActivateStreaming().equals("Y")){
            Intent intent = new Intent(MainActivity.this, PlayFileActivity.class);
            intent.putExtra("url", uri);
            startActivity(intent);
        }

    }

    /**
     * position indexes the same getCanales() list the channel adapter displays.
     */
    private void openChannelAt(int position) {
        openChannel(SplashActivity.channels.getCanales().get(position));
    }

    /**
     * The flag lives in preferences named after the app_name string and defaults to true, so the
     * prompt returns on every launch that reaches it until the user accepts. Accepting stores
     * false with commit, which writes before returning, then opens the store page for this package
     * through a market URI. Declining only cancels the dialog, so the user is asked again next
     * time.
     */
    public void showRateDialog() {
        SharedPreferences settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        boolean show = settings.getBoolean("showAlert", true);
        //Check the pref to saw is this dilog has been show before
        if (show) {
            new AlertDialog.Builder(this)
                    .setTitle("Please, vote app.")
                    .setMessage(getResources().getString(R.string.sucessfull))
                    .setPositiveButton(getResources().getString(R.string.yes_rate), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            editor.putBoolean("showAlert", false);
                            editor.commit();
                            final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no_rate), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }


    }

    /**
     * Asks BaseActivity to load the same entry again so a later tap can show it, then opens
     * whatever the last tap recorded. Items reached through an ad are opened only here.
     */
    @Override
    public void onInterstitialClosed(Interstitial interstitial) {
        super.onInterstitialClosed(interstitial);
        loadInterstitial(interstitial);
        if (channelMode)
            openChannelAt(selectedIndex);
        else
            openMovie(selectedIndex);
    }

    @Override
    public void onBackPressed() {
        // The StartApp SDK receives the back press before the default handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * createWithAds from BaseActivity takes the place of a direct super.onCreate call, which is
     * why the lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.createWithAds(savedInstanceState, R.layout.activity_main, 1);
        setContentView(R.layout.activity_main);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(MainActivity.this);


        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        adContainer = (RelativeLayout) findViewById(R.id.frameLayoutAd);
        // adContainer and bannerLayout both refer to the frameLayoutAd view; the banner is loaded
        // into bannerLayout.
        bannerLayout = (RelativeLayout) findViewById(R.id.frameLayoutAd);

        if (bannerLayout != null) {
            try {
                // A failing banner load is only printed, so the rest of the screen is still built.
                loadBanner(config.getBannerNetwork(), config.getBannerId());
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        channelList = (RecyclerView) findViewById(R.id.recyclerViewAllChannels);
        movieList = (RecyclerView) findViewById(R.id.recyclerViewMoviesAdded);
        guideWebView = (WebView) findViewById(R.id.wbGuide);

        // The guide page is loaded only when the device is online and the blog arrived; otherwise
        // the web view stays empty.
        if (ConfigUtils.isConnected(this) && SplashActivity.blog != null) {
            guideWebView.loadUrl(SplashActivity.blog.getUrlGuide());
        }

        channelList.setHasFixedSize(true);
        movieList.setHasFixedSize(true);

        // One column in portrait and two in landscape, decided once per creation, so a rotation
        // that recreates the activity picks up the new count.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            channelList.setLayoutManager(new GridLayoutManager(this, 1));
            movieList.setLayoutManager(new GridLayoutManager(this, 1));
        } else {
            channelList.setLayoutManager(new GridLayoutManager(this, 2));
            movieList.setLayoutManager(new GridLayoutManager(this, 2));
        }

        // Both lists must have been parsed. If either is missing, no adapter is set and a toast
        // asks for a restart. The rating prompt is only offered on this path.
        if (SplashActivity.channels != null && SplashActivity.movies != null) {

            showRateDialog();
            ChannelAdapter adapter = new ChannelAdapter(SplashActivity.channels.getCanales(), this);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new ChannelAdapter.ChannelClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Channel taps check blog's streaming flag while openChannel checks config's,
                    // so both must be "Y" for playback to start. Without a blog taps do nothing.
                    if (SplashActivity.blog != null && SplashActivity.blog.getActivateStreaming().equals("Y")) {
                        channelMode = true;
                        selectedIndex = position;
                        if (isInterstitialReady()) {
                            showInterstitial();
                        } else
                            openChannelAt(position);
                    }
                }

                @Override
                public void onItemLongClick(int position, View v) {

                }
            });

            channelList.setAdapter(adapter);

            MovieAdapter movieAdapter = new MovieAdapter(SplashActivity.movies.getFilms(), this);
            movieAdapter.notifyDataSetChanged();
            movieAdapter.setOnItemClickListener(new MovieAdapter.MovieClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Unlike channel taps, movie taps check no flag before opening.
                    channelMode = false;
                    selectedIndex = position;
                    if (isInterstitialReady()) {
                        showInterstitial();
                    } else
                        openMovie(position);
                }
            });
            movieList.setAdapter(movieAdapter);
        } else {
            Toast.makeText(this, getResources().getString(R.string.restart), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
