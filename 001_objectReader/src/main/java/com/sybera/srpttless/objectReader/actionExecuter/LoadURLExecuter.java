/*
 * Loads the page named by a LoadURL action: go() logs the action, then passes its URL to
 * WebDriver.get, which navigates the driver's current window.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.LoadURL;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LoadURLExecuter extends ActionExecuter<LoadURL>{
	private Logger logger = LoggerFactory.getLogger(LoadURLExecuter.class);
	public LoadURLExecuter(WebDriver driver, LoadURL action) {
		super(driver, action);
	}

	@Override
	public void go() {
		logger.debug("LoadURLExecuter - " + getAction());
		getDriver().get(getAction().getUrl());
	}

}
