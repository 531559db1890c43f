/*
 * Returns the driver's focus from any frame to the page's top-level document, so later lookups
 * search the main page again; the action carries no data that the switch uses.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.frame.SwitchFrameToContext;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchFrameToContextExecuter extends ActionExecuter<SwitchFrameToContext> {

	private Logger logger = LoggerFactory.getLogger(SwitchFrameToContextExecuter.class);

	public SwitchFrameToContextExecuter(WebDriver driver, SwitchFrameToContext action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
		SwitchFrameToContext switchFrameToContext = getAction();
		logger.debug("SwitchFrameToContextExecuter - " + switchFrameToContext);

		// switch to default content
		getDriver().switchTo().defaultContent();
	}

}
