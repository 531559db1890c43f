/*
 * Executer for JSClick actions that keeps the driver and action through its superclass; its go()
 * returns at once without using either.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.JSClick;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class JSClickExecuter extends ActionExecuter<JSClick>{
	private Logger logger = LoggerFactory.getLogger(JSClickExecuter.class);
	public JSClickExecuter(WebDriver driver, JSClick action) {
		super(driver, action);
	}

	@Override
	public void go() {
		// Performs no action.
	}

}
