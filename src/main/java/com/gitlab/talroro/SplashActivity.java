/*
 * Starting screen that fetches channels, movies and the blog settings from three URLs, each page
 * carrying JSON after a #JSON# marker, and stores them in static fields for the other screens.
 * When the blog arrives it is saved to preferences and an optional cross-promotion panel is shown.
 * onDownloadFinished then builds the interstitial list from order row 0 and starts loading each
 * entry through a handler for its network. Handler callbacks set each entry's state: the first
 * successful load starts a 2000 ms timer, after which the first LOADED entry is shown, and closing
 * it opens MainActivity. If nothing can load, MainActivity opens straight away.
 */
package com.gitlab.talroro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gitlab.talroro.ads.AdHandler;
import com.gitlab.talroro.ads.AdListener;
import com.gitlab.talroro.ads.AdmobHandler;
import com.gitlab.talroro.ads.AppnextHandler;
import com.gitlab.talroro.ads.FacebookHandler;
import com.gitlab.talroro.ads.NetworkType;
import com.gitlab.talroro.ads.StartAppHandler;
import com.gitlab.talroro.panel.BlogDownloadCallback;
import com.gitlab.talroro.panel.BlogEntity;
import com.gitlab.talroro.panel.Channels;
import com.gitlab.talroro.panel.Interstitial;
import com.gitlab.talroro.panel.InterstitialState;
import com.gitlab.talroro.panel.Movies;
import com.gitlab.talroro.util.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.jsoup.Jsoup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import show.yallalive.cooltv.R;

public class SplashActivity extends Activity implements AdListener, BlogDownloadCallback {

    /**
     * Package-visible and read by MainActivity, PlayFileActivity and VideoPlayActivity. Each field
     * stays null when its fetch or parse fails, and MainActivity checks for that before building
     * its lists.
     */
    static Channels channels;
    static Movies movies;
    static BlogEntity blog;

    /**
     * firstOrderRow picks which row of getInterstitialOrder is used; loadTimeoutMs is the wait in
     * milliseconds between the first successful load and the show.
     */
    private static final Integer firstOrderRow = 0;
    private static final Integer loadTimeoutMs = 2000;

    /**
     * Rebuilt on each loadInterstitials call. The states of its entries decide both when
     * openMainIfNoneCanLoad gives up and which entry showNextInterstitial picks.
     */
    private List<Interstitial> interstitialList;
    private Map<Integer, Interstitial> interstitialMap;
    private RelativeLayout loadingLayout;

    private AdHandler admobHandler;
    private AdHandler facebookHandler;
    private AdHandler startAppHandler;
    private AdHandler appnextHandler;
    /**
     * Stays true until the first interstitial loads. That load uses it to start the timer exactly
     * once, and afterwards it stops openMainIfNoneCanLoad, because the timer then decides when
     * MainActivity opens.
     */
    private boolean firstLoad = true;

    public BlogDownloadCallback blogCallback = null;
    public AdListener adListener = null;


    /**
     * Builds the show list from one row of ids. An index past the end falls back to row 0. For
     * order [[3,1],[2]] and position 5 the list becomes [id 3, id 1]. With duplicate ids the later
     * interstitial wins in the map, and ids missing from the map are skipped.
     */
    private void loadInterstitials(int position) {

        interstitialMap = new HashMap<Integer, Interstitial>();
        interstitialList = new ArrayList<Interstitial>();

        // This loop runs before the try below, so getInterstitials() must be non-null.
        for (Interstitial i : blog.getInterstitials()) {
            interstitialMap.put(i.getId(), i);
        }

        try {
            // An empty order array still reaches index 0 and throws
            // ArrayIndexOutOfBoundsException, which the first catch handles by opening
            // MainActivity with the list left empty. Other errors, such as a null order, are
            // printed and leave the list as built so far.
            if (position >= blog.getInterstitialOrder().length)
                position = 0;
            int[] positions = blog.getInterstitialOrder()[position];
            for (Integer p : positions) {
                if (interstitialMap.containsKey(p))
                    interstitialList.add(interstitialMap.get(p));
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("SPLASH_ACTIVITY", "Add at least one interstitialOrder");
            openMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * indexOf finds the slot by equals, and the given object is stored there; callers pass the
     * entry right after changing its state.
     */
    private void replaceInterstitial(Interstitial interstitial) {
        int index = interstitialList.indexOf(interstitial);
        interstitialList.set(index, interstitial);
    }

    @Override
    public void onDownloadFinished() {

        // Every entry starts loading in list order, and the check afterwards covers an empty list
        // and loads that fail before returning. Example: a single entry with an unknown network
        // name becomes DUMMY and fails at once, so the failure callback opens MainActivity; this
        // second check then sees isFinishing and returns.
        loadInterstitials(firstOrderRow);

        for (Interstitial interstitial : interstitialList) {
            loadInterstitial(interstitial);
        }
        openMainIfNoneCanLoad();

    }

    /**
     * Only a load starts the timer. Once no entry is left in INIT and none has loaded, the splash
     * opens MainActivity itself.
     */
    private void openMainIfNoneCanLoad() {
        // isFinishing stops a second caller from starting MainActivity again. Example with entries
        // A and B: A fails while B is still INIT, so this returns; when B then fails, MainActivity
        // opens. Had B loaded instead, firstLoad would be false and the timer takes over.
        if (!firstLoad || isFinishing())
            return;
        for (Interstitial interstitial : interstitialList) {
            if (interstitial.getState().equals(InterstitialState.INIT))
                return;
        }
        openMainActivity();
    }

    @Override
    public void onInterstitialShowed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.SHOWED);
        replaceInterstitial(interstitial);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Showed - " +
                "INTERSTITIAL SHOWED " +
                interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void onInterstitialLoaded(Interstitial interstitial) {
        interstitial.setState(InterstitialState.LOADED);
        replaceInterstitial(interstitial);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Loaded - " +
                "INTERSTITIAL LOADED " +
                interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());

        // Later loads only update their state, so they can still be picked when the timer fires.
        if (firstLoad) {
            firstLoad = false;
            new InterstitialTimer().execute(loadTimeoutMs);
        }

    }

    /**
     * Reached on the UI thread through the timer. Entries are scanned in list order, so a
     * higher-ranked entry that loaded after the timer started still wins: with order [A, B], B
     * loading at 500 ms starts the timer, and if A loads at 1500 ms, A is shown at about 2500 ms.
     * With no LOADED entry, MainActivity opens.
     */
    protected void showNextInterstitial() {

        Log.d("SPLASH_ACTIVITY", "Showing Interstitial! :)");

        for (Interstitial interstitial : interstitialList) {
            if (interstitial.getState().equals(InterstitialState.LOADED)) {
                switch (NetworkType.valueOf(interstitial.getNetworkType())) {
                    case ADMOB:
                        admobHandler.show(interstitial);
                        break;
                    case STARTAPP:
                        startAppHandler.show(interstitial);
                        break;
                    case FACEBOOK:
                        facebookHandler.show(interstitial);
                        break;
                    case APPNEXT:
                        appnextHandler.show(interstitial);
                        break;
                }
                // Only the first LOADED entry is shown; its close callback is what opens
                // MainActivity.
                return;
            }
        }

        Log.d("SPLASH_ACTIVITY", "There are not insterstitial loaded to show. Starting MainActivity... ");

        openMainActivity();
    }

    @Override
    public void onInterstitialFailed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.FAILED);
        replaceInterstitial(interstitial);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Failed - " +
                "INTERSTITIAL FAILED " +
                interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
        openMainIfNoneCanLoad();
    }

    @Override
    public void onInterstitialClosed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.CLOSED);
        replaceInterstitial(interstitial);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Closed - " +
                "INTERSTITIAL CLOSED " +
                interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());

        // On the normal path, closing the shown ad is what ends the splash.
        openMainActivity();
    }

    @Override
    public void onInterstitialOutOfTime(Interstitial interstitial) {
        // Back in INIT, the entry counts as still pending for openMainIfNoneCanLoad and is skipped
        // by showNextInterstitial.
        interstitial.setState(InterstitialState.INIT);
        replaceInterstitial(interstitial);

        Log.d("SPLASH_ACTIVITY", "On Interstitial OutTime - " +
                "INTERSTITIAL NOT LOADED IN TIME " +
                interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
    }

    @Override
    public void onInterstitialClicked(Interstitial interstitial) {
        // OPENED is not LOADED, so showNextInterstitial will not pick this entry again.
        interstitial.setState(InterstitialState.OPENED);
        replaceInterstitial(interstitial);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Clicked - " +
                "INTERSTITIAL CLICKED " +
                interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
    }

    /**
     * Downloads the movie page on the background thread and parses it into Movies. Jsoup sends a
     * GET with query=JavaScript, a "Chrome" user agent and a 10 s timeout, accepts any content
     * type, and text() drops markup before the split. On any exception, including a page without
     * the marker, the result stays null.
     */
    class MovieLoader extends AsyncTask<String, Void, Movies> {

        protected Movies fetchMovies(String... params) {

            Movies movies = null;

            try {
                // the JSON payload follows the first #JSON# marker of the page
                String response = Jsoup.connect(params[0]).data("query", "JavaScript").userAgent("Chrome").ignoreContentType(true).timeout(10000).get().text();
                // Index 1 keeps only the text between the first marker and a second one, if there
                // is one.
                response = response.split("#JSON#")[1];
                final Type moviesType = new TypeToken<Movies>() {
                }.getType();
                movies = new Gson().fromJson(response, moviesType);
                // The static field is set here on the worker thread, before onPostExecute runs.
                SplashActivity.movies = movies;

            } catch (Exception e) {
                Log.e("Configuration", e.getMessage());
            }

            return movies;

        }

        /**
         * Only forwards to the base onPostExecute; the result reaches other screens through the
         * static field.
         */
        protected void onMoviesParsed(Movies movies) {

            super.onPostExecute(movies);

        }

        @Override
        protected Movies doInBackground(String... params) {
            return fetchMovies(params);
        }

        @Override
        protected void onPostExecute(Movies movies) {
            onMoviesParsed(movies);
        }

    }

    /**
     * Same fetch and parse as MovieLoader, producing Channels and filling SplashActivity.channels.
     */
    class ChannelLoader extends AsyncTask<String, Void, Channels> {

        protected Channels fetchChannels(String... params) {

            Channels channels = null;

            try {
                String response = Jsoup.connect(params[0]).data("query", "JavaScript").userAgent("Chrome").ignoreContentType(true).timeout(10000).get().text();

                response = response.split("#JSON#")[1];
                final Type channelsType = new TypeToken<Channels>() {
                }.getType();
                channels = new Gson().fromJson(response, channelsType);
                SplashActivity.channels = channels;

            } catch (Exception e) {
                Log.e("Configuration", e.getMessage());
            }

            return channels;

        }

        protected void onChannelsParsed(Channels chan) {

            super.onPostExecute(chan);

        }

        @Override
        protected Channels doInBackground(String... params) {
            return fetchChannels(params);
        }

        @Override
        protected void onPostExecute(Channels channels) {
            onChannelsParsed(channels);
        }

    }

    class BlogLoader extends AsyncTask<String, Void, BlogEntity> {

        /**
         * Must be set before execute, as onCreate does; onBlogLoaded calls it when interstitial
         * loading should begin.
         */
        private BlogDownloadCallback callback;

        protected BlogEntity fetchBlog(String... params) {

            BlogEntity blog = null;

            try {
                String response = Jsoup.connect(params[0]).data("query", "JavaScript").userAgent("Chrome").ignoreContentType(true).timeout(10000).get().text();

                response = response.split("#JSON#")[1];
                final Type blogType = new TypeToken<BlogEntity>() {
                }.getType();
                blog = new Gson().fromJson(response, blogType);
                SplashActivity.blog = blog;

            } catch (Exception e) {
                Log.e("Configuration", e.getMessage());
            }

            return blog;

        }

        protected void onBlogLoaded(final BlogEntity blog) {

            super.onPostExecute(blog);

            try {
                Gson gson = new Gson();
                // The blog is stored as JSON under "preferences" through ConfigUtils; a failure
                // here is only printed.
                ConfigUtils.savePreference(SplashActivity.this, "preferences", gson.toJson(blog));
            } catch (Exception e) {
                e.printStackTrace();
            }

            loadingLayout.setVisibility(View.VISIBLE);

            // No blog or an empty package skips the promotion. Online with a blog, interstitial
            // loading starts. Otherwise MainActivity opens directly.
            if (blog == null || blog.getAppPackage().length() <= 0) {
                if (blog != null && ConfigUtils.isConnected(SplashActivity.this)) {
                    callback.onDownloadFinished();
                } else
                    openMainActivity();
                return;
            }

            // From here the cross-promotion panel replaces the loading view, and no interstitial
            // loads until the user closes the panel.
            loadingLayout.setVisibility(View.GONE);

            final LinearLayout layout = (LinearLayout) findViewById(R.id.frameClose);
            final RelativeLayout crossLayout = (RelativeLayout) findViewById(R.id.frameCrossPromotion);
            ImageView closeView = (ImageView) findViewById(R.id.closeCrossPromotion);
            Button button = (Button) findViewById(R.id.buttonCross);
            final ImageView crossImage = (ImageView) findViewById(R.id.imageCross);

            // Picasso loads the promoted logo asynchronously into the panel image.
            Picasso.with(getApplicationContext()).load(blog.getAppLogoUrl()).into(crossImage);

            // getAppPackage() is used as a full URI for ACTION_VIEW.
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(blog.getAppPackage()));
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(blog.getAppPackage()));
                        startActivity(intent);
                    }
                }
            });

            closeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    layout.setVisibility(View.GONE);
                    crossLayout.setVisibility(View.GONE);
                    // The placeholder image goes back in, the loading view returns, and the flow
                    // continues into interstitial loading with no connectivity check.
                    Picasso.with(getApplicationContext()).load(R.drawable.bg_cross).into(crossImage);
                    loadingLayout.setVisibility(View.VISIBLE);
                    callback.onDownloadFinished();
                }
            });

            layout.setVisibility(View.VISIBLE);
            crossLayout.setVisibility(View.VISIBLE);

        }

        @Override
        protected BlogEntity doInBackground(String... params) {
            return fetchBlog(params);
        }

        @Override
        protected void onPostExecute(BlogEntity blog) {
            onBlogLoaded(blog);
        }

    }

    /**
     * The AsyncTask only starts a plain thread and returns at once. That thread sleeps for the
     * delay, then posts showNextInterstitial to the UI thread. If the sleep is interrupted, the
     * exception is printed and the show happens early.
     */
    class InterstitialTimer extends AsyncTask<Integer, Void, String> {

        protected String waitAndShow(Integer... params) {
            final int delay = params[0];

            Log.d("SPLASH_ACTIVITY", "Waiting for " + delay + " miliseconds");
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SplashActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            showNextInterstitial();
                        }
                    });

                }
            });

            t.start();
            return null;
        }

        @Override
        protected String doInBackground(Integer... params) {
            return waitAndShow(params);
        }
    }

    /**
     * Network names that are not NetworkType constants map to DUMMY, which loads nothing and
     * fails at once.
     */
    protected void loadInterstitial(Interstitial interstitial) {

        NetworkType type;

        try {
            type = NetworkType.valueOf(interstitial.getNetworkType());
        } catch (IllegalArgumentException e) {
            type = NetworkType.DUMMY;
        }

        Log.d("SPLASH_ACTIVITY", "Loading " +
                interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());

        // Each call creates a new handler for its network, stores it in that network's field and
        // sets this activity as listener. showNextInterstitial later shows through that field, so
        // the handler created last for a network is the one used. The DUMMY branch reports failure
        // synchronously, before onDownloadFinished runs its own check.
        switch (type) {
            case ADMOB:
                admobHandler = new AdmobHandler();
                admobHandler.listener = SplashActivity.this;
                admobHandler.load(this, interstitial);
                break;
            case STARTAPP:
                startAppHandler = new StartAppHandler();
                startAppHandler.listener = SplashActivity.this;
                startAppHandler.load(this, interstitial);
                break;
            case FACEBOOK:
                facebookHandler = new FacebookHandler();
                facebookHandler.listener = SplashActivity.this;
                facebookHandler.load(this, interstitial);
                break;
            case APPNEXT:
                appnextHandler = new AppnextHandler();
                appnextHandler.listener = SplashActivity.this;
                appnextHandler.load(this, interstitial);
                break;
            default:
                onInterstitialFailed(interstitial);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // StartApp is initialised and its own splash disabled before anything else; window
        // features are requested before setContentView.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        adListener = this;
        blogCallback = this;

        loadingLayout = (RelativeLayout)findViewById(R.id.relativeLayoutLoading);

        try {
            // With AsyncTask's default serial executor, channels, movies and blog are fetched one
            // after another in this order. The blog result therefore arrives after the other two
            // fetches have ended.
            new ChannelLoader().execute(getString(R.string.canales_url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new MovieLoader().execute(getString(R.string.pelis_url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BlogLoader blogLoader = new BlogLoader();
            blogLoader.callback = this;
            // If the blog task cannot be started, MainActivity opens directly.
            blogLoader.execute(getString(R.string.server_url));
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
