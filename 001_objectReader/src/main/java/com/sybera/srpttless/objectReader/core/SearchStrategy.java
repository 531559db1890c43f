/*
 * Declares no fields or methods, so it carries no settings.
 */
package com.sybera.srpttless.objectReader.core;

public class SearchStrategy {

}
