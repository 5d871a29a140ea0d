/*
 * Declares the single log method that adapters hand their calls to.
 */
package com.seldarel.xtlib_utils.logger;

public interface LogPrinter {

    void log(int level, String tag, String string);
}
