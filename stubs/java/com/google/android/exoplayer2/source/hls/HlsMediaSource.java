// Stand-in for ExoPlayer 2, which no registry here serves: an HLS playlist's address and the
// data source factory that would fetch it.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource implements MediaSource {

    public interface EventListener {
    }

    private final Uri manifestUri;
    private final DataSource.Factory dataSourceFactory;

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          EventListener eventListener) {
        this.manifestUri = manifestUri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public Uri getManifestUri() {
        return manifestUri;
    }

    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
