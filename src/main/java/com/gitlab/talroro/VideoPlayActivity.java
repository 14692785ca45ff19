/*
 * Plays one movie passed in the "clase" extra. Its title is shown in a font loaded from assets,
 * and a PlayerFragment built from the movie's vid and a server chosen by pickServer is placed into
 * the container.
 */
package com.gitlab.talroro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.gitlab.talroro.panel.Movie;

import java.util.Random;

import show.yallalive.cooltv.R;

public class VideoPlayActivity extends AppCompatActivity {

    private TextView titleView;
    private PlayerFragment playerFragment;
    private Movie movie;

    public void setupView() {
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/technoma.otf");
        this.titleView = (TextView) this.findViewById(R.id.titleMovie);
        this.titleView.setText(this.movie.getTitle());
        this.titleView.setTypeface(face);
        this.playerFragment = PlayerFragment.newInstance(this.movie.getVid(), pickServer());
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tr = manager.beginTransaction();
        tr.replace(R.id.container, playerFragment);
        // commitNow attaches the fragment before onCreate returns.
        tr.commitNow();
    }

    /**
     * Splits the blog's keys on commas and returns one at random with equal odds; for "a,b,c",
     * nextInt(3) picks index 0, 1 or 2. If the blog or its keys are missing, the default
     * one-element array is used. split always yields at least one element, so nextInt never gets a
     * zero bound.
     */
    public String pickServer() {
        String[] servers = {""};

        try {
            servers = SplashActivity.blog.getKeys().split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Random rand = new Random();

        int r = rand.nextInt(servers.length);

        return servers[r];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupView looks up titleMovie.
        setContentView(R.layout.dummy_ae_1d);
        this.movie = (Movie) getIntent().getSerializableExtra("clase");
        this.setupView();
    }

}
