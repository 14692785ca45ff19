/*
 * Gives ad-showing screens a shared base. createWithAds reads the blog JSON saved under
 * "preferences", wraps it in a Config for this screen's position, and starts loading each
 * interstitial named in one row of the order. Each load goes through a per-network AdHandler, and
 * its callbacks come back to the AdListener methods here, which only set the entry's state and log
 * it. isInterstitialReady and showInterstitial then scan the list in order for the first LOADED
 * entry, so createWithAds must run before them. Subclasses set bannerLayout and pass Config's
 * banner network and id to loadBanner.
 */
package com.gitlab.talroro;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.appnext.banners.BannerView;
import com.gitlab.talroro.ads.AdHandler;
import com.gitlab.talroro.ads.AdListener;
import com.gitlab.talroro.ads.AdmobHandler;
import com.gitlab.talroro.ads.AppnextHandler;
import com.gitlab.talroro.ads.FacebookHandler;
import com.gitlab.talroro.ads.NetworkType;
import com.gitlab.talroro.ads.StartAppHandler;
import com.gitlab.talroro.panel.BlogEntity;
import com.gitlab.talroro.panel.Interstitial;
import com.gitlab.talroro.panel.InterstitialState;
import com.gitlab.talroro.util.ConfigUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen with ads: the config that the splash saved, a banner in bannerLayout and the
 * interstitials of one row of the order, shown between the user's steps.
 */
public abstract class BaseActivity extends Activity implements AdListener {

    /**
     * Stays null when createWithAds finds no saved blog, because it returns before building one.
     */
    protected Config config;
    /**
     * Must be set by the subclass before loadBanner runs, since loadBanner adds its view here.
     */
    protected RelativeLayout bannerLayout;

    /**
     * Holds the entries of the chosen order row in row order; an id in the row with no matching
     * interstitial is left out.
     */
    private final List<Interstitial> interstitials = new ArrayList<Interstitial>();
    /**
     * Keeps at most one handler per network, and that handler is the one that loaded last.
     */
    private final Map<NetworkType, AdHandler> handlers = new EnumMap<NetworkType, AdHandler>(NetworkType.class);

    /**
     * The saved blog as one screen sees it: position 1 takes the first banner, any other the
     * second.
     */
    protected static class Config {

        private final BlogEntity blog;
        private final int position;

        Config(BlogEntity blog, int position) {
            this.blog = blog;
            this.position = position;
        }

        public String getActivateStreaming() {
            return blog.getActivateStreaming();
        }

        public String getBannerNetwork() {
            // Only position 1 reads the first banner, so positions 0, 2 or 5 all get the second.
            return position == 1 ? blog.getFirstBannerNetwork() : blog.getSecondBannerNetwork();
        }

        public String getBannerId() {
            return position == 1 ? blog.getFirstBannerPlacementId() : blog.getSecondBannerPlacementId();
        }
    }

    /**
     * Stands in for onCreate: reads the config and loads the interstitials of row position of the
     * order, row 0 when the order is shorter. The caller sets layoutId as its content view.
     */
    protected void createWithAds(Bundle savedInstanceState, int layoutId, int position) {
        // Runs super.onCreate here because subclasses call this method in place of it, and
        // Activity requires the super call.
        super.onCreate(savedInstanceState);

        // getPreference returns null when nothing was saved, and Gson turns a null string into a
        // null object, so the check below covers a first run.
        BlogEntity blog = new Gson().fromJson(ConfigUtils.getPreference(this, "preferences"), BlogEntity.class);
        if (blog == null)
            return;
        config = new Config(blog, position);

        // Indexes the entries by id so each order entry can find its interstitial; with a
        // duplicate id, the entry put last wins.
        Map<Integer, Interstitial> byId = new HashMap<Integer, Interstitial>();
        for (Interstitial interstitial : blog.getInterstitials()) {
            byId.put(interstitial.getId(), interstitial);
        }
        // Each row is a list of interstitial ids; an empty order loads no interstitials.
        int[][] order = blog.getInterstitialOrder();
        if (order.length == 0)
            return;
        // Falls back to row 0 when the position has no row of its own. With two rows, position 1
        // uses row 1 and position 3 uses row 0. An id repeated in a row adds and loads the same
        // entry twice.
        for (int id : order[position < order.length ? position : 0]) {
            Interstitial interstitial = byId.get(id);
            if (interstitial != null) {
                interstitials.add(interstitial);
                loadInterstitial(interstitial);
            }
        }
    }

    protected void loadBanner(String network, String id) {
        View banner;
        // network must be exactly the name of a NetworkType constant; valueOf throws
        // IllegalArgumentException for any other string.
        switch (NetworkType.valueOf(network)) {
            case ADMOB:
                AdView adView = new AdView(this);
                adView.setAdUnitId(id);
                adView.loadAd(new AdRequest.Builder().build());
                banner = adView;
                break;
            case FACEBOOK:
                com.facebook.ads.AdView facebookView = new com.facebook.ads.AdView(this, id);
                facebookView.loadAd();
                banner = facebookView;
                break;
            case STARTAPP:
                // The StartApp banner takes no placement id, so id is not used for this network.
                banner = new Banner(this);
                break;
            case APPNEXT:
                BannerView bannerView = new BannerView(this);
                bannerView.setPlacementId(id);
                bannerView.loadAd();
                banner = bannerView;
                break;
            default:
                return;
        }
        // Each call adds one more child to bannerLayout, with default layout params.
        bannerLayout.addView(banner);
    }

    /**
     * Unknown networks load nothing. Each load replaces the handler of its network.
     */
    protected void loadInterstitial(Interstitial interstitial) {
        // A network name that matches no constant is caught below, so that entry is skipped.
        NetworkType type;
        try {
            type = NetworkType.valueOf(interstitial.getNetworkType());
        } catch (IllegalArgumentException e) {
            return;
        }
        AdHandler handler;
        switch (type) {
            case ADMOB:
                handler = new AdmobHandler();
                break;
            case FACEBOOK:
                handler = new FacebookHandler();
                break;
            case STARTAPP:
                handler = new StartAppHandler();
                break;
            case APPNEXT:
                handler = new AppnextHandler();
                break;
            default:
                return;
        }
        // The listener is set before load, so callbacks fired during loading reach this activity.
        handler.listener = this;
        // Because showInterstitial finds its handler by network, it uses whichever handler of that
        // network was put here last.
        handlers.put(type, handler);
        handler.load(this, interstitial);
    }

    protected boolean isInterstitialReady() {
        // Ready means at least one entry in the list is LOADED right now.
        return nextLoaded() != null;
    }

    /**
     * Shows the first loaded interstitial in order.
     */
    protected void showInterstitial() {
        Interstitial interstitial = nextLoaded();
        // Looks up the handler by the chosen entry's network type, which loadInterstitial stored
        // under that same key.
        if (interstitial != null)
            handlers.get(NetworkType.valueOf(interstitial.getNetworkType())).show(interstitial);
    }

    /**
     * The earliest LOADED entry in row order wins. Entries in any other state, including SHOWED
     * after display, are passed over.
     */
    private Interstitial nextLoaded() {
        for (Interstitial interstitial : interstitials) {
            if (interstitial.getState() == InterstitialState.LOADED)
                return interstitial;
        }
        return null;
    }

    private void setState(Interstitial interstitial, InterstitialState state) {
        interstitial.setState(state);
        // Logs the network name next to the state's own text.
        Log.d("BASE_ACTIVITY", interstitial.getNetworkType() + " - " + state.getInterstitialState());
    }

    @Override
    public void onInterstitialLoaded(Interstitial interstitial) {
        setState(interstitial, InterstitialState.LOADED);
    }

    @Override
    public void onInterstitialFailed(Interstitial interstitial) {
        setState(interstitial, InterstitialState.FAILED);
    }

    @Override
    public void onInterstitialShowed(Interstitial interstitial) {
        setState(interstitial, InterstitialState.SHOWED);
    }

    @Override
    public void onInterstitialClicked(Interstitial interstitial) {
        setState(interstitial, InterstitialState.OPENED);
    }

    @Override
    public void onInterstitialClosed(Interstitial interstitial) {
        setState(interstitial, InterstitialState.CLOSED);
    }

    @Override
    public void onInterstitialOutOfTime(Interstitial interstitial) {
        // Setting the state back to INIT means the entry no longer counts as ready.
        setState(interstitial, InterstitialState.INIT);
    }
}
