package com.seldarel.xtlib_utils.logger;

/**
 * log forwards a message, and isLoggable decides whether it should be logged. Both shown adapters
 * accept every level and tag.
 */
public interface LogFilter {
    void log(int level, String tag, String message);

    /**
     * Determine whether the log information of the given tag and level should be logged.
     * @param level The lowest level of the log information.
     * @param tag Tag of the log information.
     * @return true if the log information should be logged; false if it should be filtered out.
     */
    boolean isLoggable(int level, String tag);
}
