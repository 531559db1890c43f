/*
 * Application kinds; WEB is the default returned by IAction.getAppType.
 */
package com.torlelor.sl.domain.constant;

public enum AppType {
    WEB,API
}
