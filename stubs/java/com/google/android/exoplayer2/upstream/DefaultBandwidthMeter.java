// Stand-in for ExoPlayer 2, which no registry here serves: a bandwidth meter that hears the
// transfers that it measures.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
