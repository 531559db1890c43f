package com.torlelor.sl.domain.api;

/** Named by IApiService; no part of the program reads its contents yet */
public class PropertyValue {
}
