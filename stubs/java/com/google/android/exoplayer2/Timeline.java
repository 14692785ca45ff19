// Stand-in for ExoPlayer 2, which no registry here serves: a timeline's window.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
    }
}
