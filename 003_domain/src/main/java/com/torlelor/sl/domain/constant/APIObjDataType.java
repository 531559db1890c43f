/*
 * Data types that an API object value may be declared as.
 */
package com.torlelor.sl.domain.constant;

public enum APIObjDataType {
    STRING,INT,FLOAT,DATE,JSON,XML
}
