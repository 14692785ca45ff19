// Stand-in for ExoPlayer 2, which no registry here serves: what a player plays.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
