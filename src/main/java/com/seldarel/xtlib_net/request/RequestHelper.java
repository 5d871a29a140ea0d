/*
 * Adapts the Reporter events from DownloadHelper to the DownloadCallback of the Downloader
 * interface: a reported message becomes onSuccess, progress passes straight through, and an error
 * becomes onFailure with the exception's message.
 */
package com.seldarel.xtlib_net.request;

import com.seldarel.xtlib_base.update.DownloadCallback;
import com.seldarel.xtlib_base.update.Downloader;
import com.seldarel.xtretrofitlib.retrofitUtil.DownloadHelper;
import com.seldarel.xtretrofitlib.retrofitUtil.d.Reporter;
import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;

public class RequestHelper implements Downloader {
    @Override
    public void download(String savePath, String url, final DownloadCallback callback) {
        // DownloadHelper takes the url before savePath, the reverse of this method's parameter
        // order.
        DownloadHelper.download(url, savePath, new Reporter() {
            @Override
            public void reportMessage(String message) {
                // Each override runs the Reporter base behavior first and then forwards; a null
                // callback is tolerated everywhere.
                super.reportMessage(message);
                if (callback != null) {
                    callback.onSuccess((Object) message);
                }
            }

            @Override
            public void reportProgress(long currentByte, long totalByte) {
                super.reportProgress(currentByte, totalByte);
                if (callback != null) {
                    callback.onProgress(currentByte, totalByte);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                super.reportError(e);
                // A null exception reports nothing, so onFailure is never reached without an
                // exception to read the message from.
                if (e != null && callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }
}
