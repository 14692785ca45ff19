package com.gitlab.talroro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays a movie in a WebView that loads the server's address followed by the movie's vid.
 */
public class PlayerFragment extends Fragment {

    private static final String ARG_VID = "vid";
    private static final String ARG_SERVER = "server";

    public static PlayerFragment newInstance(String vid, String server) {
        Bundle args = new Bundle();
        args.putString(ARG_VID, vid);
        args.putString(ARG_SERVER, server);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // The server's player page needs JavaScript, and its links stay inside this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_SERVER) + getArguments().getString(ARG_VID));
        return webView;
    }
}
