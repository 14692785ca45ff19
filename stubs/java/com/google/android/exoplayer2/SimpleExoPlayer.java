// Stand-in for ExoPlayer 2, which no registry here serves. It renders nothing: it keeps the media
// source that it was prepared with and its play-when-ready flag until release ends it.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean released;

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void prepare(MediaSource mediaSource) {
        if (released)
            throw new IllegalStateException("Player released");
        this.mediaSource = mediaSource;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void release() {
        released = true;
        mediaSource = null;
    }

    public boolean isReleased() {
        return released;
    }
}
