/*
 * Names the two browser kinds that WebdriverDriverBuilder can create.
 */
package com.sybera.srpttless.objectReader.core;

public enum DriverType {
    CHROME,
    IE;
}
