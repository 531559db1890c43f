package com.torlelor.sl.cli.constant;

/**
 * Kinds of source data; at startup each constant's name also serves as a working folder name.
 */
public enum Source{

	OBJECT,
	ACTION,
	COMPARE
}
