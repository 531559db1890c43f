/*
 * Payload formats an API service declares: JSON or XML.
 */
package com.torlelor.sl.domain.constant;

public enum PayloadType {
    JSON,XML
}
