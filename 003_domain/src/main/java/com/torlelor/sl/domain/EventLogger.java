package com.torlelor.sl.domain;

/** Interface to be implemented to log events */
public interface EventLogger {

    /**
     * Severity comes from which method is called; messages carry no level.
     */
    void logInfo(String msg);
     
    void logWarning(String msg);
     
    void logError(String msg);
}
