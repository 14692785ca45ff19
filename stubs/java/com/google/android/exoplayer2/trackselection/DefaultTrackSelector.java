// Stand-in for ExoPlayer 2, which no registry here serves: chooses tracks with its factory.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    private final AdaptiveTrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
