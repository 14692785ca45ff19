// Stand-in for ExoPlayer 2, which no registry here serves: hears of data transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
