// Stand-in for ExoPlayer 2, which no registry here serves: measures bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
