package com.gitlab.talroro.panel;

/**
 *
 * Callback para cuando termina la descarga del blog
 */
public interface BlogDownloadCallback {

    /**
     * Carries no result, so it signals completion but not success or failure.
     */
    void onDownloadFinished();

    void onDownloadFailed();
}
