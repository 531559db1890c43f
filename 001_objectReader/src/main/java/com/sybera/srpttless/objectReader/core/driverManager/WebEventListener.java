/*
 * Receives WebDriver event callbacks when registered with an event-firing driver, logging
 * navigations at info level and clicks and driver exceptions at debug level; every other callback
 * keeps the empty body inherited from AbstractWebDriverEventListener.
 */
package com.sybera.srpttless.objectReader.core.driverManager;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.events.AbstractWebDriverEventListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Logs what the primary driver does */
public class WebEventListener extends AbstractWebDriverEventListener {

	private Logger logger = LoggerFactory.getLogger(WebEventListener.class);

	@Override
	public void afterNavigateTo(String url, WebDriver driver) {
		logger.info("Navigated to >> " + url);
	}

	@Override
	public void afterClickOn(WebElement element, WebDriver driver) {
		logger.debug("Clicked on >> " + element);
	}

	@Override
	public void onException(Throwable throwable, WebDriver driver) {
		logger.debug("Driver exception >> " + throwable.getMessage());
	}
}
