/*
 * Message styles an API service reports: REST or SOAP.
 */
package com.torlelor.sl.domain.constant;

public enum MsgType {
    REST,SOAP
}
