package com.sybera.srpttless.objectReader.action.assertion;

/**
 * Interface contains Constant String that is used for Separation of Action Arguments.
 */
public interface ValueDelimiter {
    /**
     * Splits the parts of one argument, as "10~_20" for AssertBetween or "x~_abc" for
     * AssertInList.
     */
    String DELIMITER = "~_";
}
