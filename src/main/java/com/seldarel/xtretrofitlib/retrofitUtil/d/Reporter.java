/*
 * Sink for progress, error and message reports; each method does nothing, so subclasses override
 * only the ones they need.
 */
package com.seldarel.xtretrofitlib.retrofitUtil.d;

import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;

public class Reporter {
    public void reportProgress(long progress, long total) {}
    public void reportError(DLApiException error) {}
    public void reportMessage(String message) {}
}
