/*
 * API kinds, with HTTP as the single constant defined here.
 */
package com.torlelor.sl.domain.constant;

public enum ApiType {
    HTTP
}
