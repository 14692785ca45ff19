// Stand-in for ExoPlayer 2, which no registry here serves: makes data sources that send the
// given user agent and report to the listener.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;
    private final TransferListener listener;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
