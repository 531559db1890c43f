/*
 * Base for executers that pair a WebDriver with one action and carry it out when go() is called.
 * Subclasses read both through the accessors and report failure by throwing.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.torlelor.sl.domain.IAction;

import org.openqa.selenium.WebDriver;

public abstract class ActionExecuter<T extends IAction> {
	
	/**
	 * Message prefixes for subclasses; each ends in a separator so the offending xpath, value or
	 * index can follow.
	 */
	protected static final String MSG_UNABLE_TO_FETCH_BY_XPATH = "Cannot locate element with xpath: ";
	protected static final String MSG_UNABLE_TO_FETCH_BY_VALUE = "Cannot locate element with value: ";
	protected static final String MSG_UNABLE_TO_FETCH_BY_INDEX = "Cannot locate element with index: ";
	protected static final String MSG_MULTIPLE_FOUND_XPATH = "More than one elements located with xpath : ";
	protected static final String MSG_MULTIPLE_FOUND_VALUE = "More than one elements located with value : ";
	protected static final String MSG_DISABLED = "Element is disabled: ";
	protected static final String MSG_INVALID_INDEX_FORMAT = "Index should be in integer format: ";
	protected static final String MSG_INVALID_ACTION = "This action is not applicable for xpath: ";
	protected static final String MSG_MULTIPLE_NOT_SUPPORTED = "Multiple selection not supported: ";
	
	private WebDriver driver;
	private T action;
	
	public ActionExecuter(WebDriver driver, T action) {
		this.driver 	= driver;
		this.action 	= action;
	}
	
	/**
	 * Performs the action against the driver; success returns normally and failure surfaces as a
	 * thrown Error.
	 */
	public abstract void go() throws Error;
	
	/**
	 * Package-private, so only executers in this package reach the driver and the action.
	 */
	WebDriver getDriver() {
		return driver;
	}

	T getAction() {
		return action;
	}

}
