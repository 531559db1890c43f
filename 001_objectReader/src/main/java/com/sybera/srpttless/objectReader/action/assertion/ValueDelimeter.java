package com.sybera.srpttless.objectReader.action.assertion;

/**
 * Interface contains Constant String that is used for Separation of Action Arguments.
 */
public interface ValueDelimeter {
    String DELEMETER = "~_";
}
