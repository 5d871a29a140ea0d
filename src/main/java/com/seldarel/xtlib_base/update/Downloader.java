/*
 * Fetches url into the file at path, reporting through the callback.
 */
package com.seldarel.xtlib_base.update;

public interface Downloader {
    void download(String path, String url, DownloadCallback callback);
}
