/*
 * Accepts the browser alert that is currently open, after logging the action at debug level.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.alert.AlertAccept;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertAcceptExecuter extends ActionExecuter<AlertAccept> {
    private Logger logger = LoggerFactory.getLogger(AlertAcceptExecuter.class);

    public AlertAcceptExecuter(WebDriver driver, AlertAccept action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
        AlertAccept alertAccept = getAction();
		logger.debug("AlertAcceptExecuter - " + alertAccept);

		// switchTo().alert() throws NoAlertPresentException when no alert is open, and go() lets
		// that propagate.
		getDriver().switchTo().alert().accept();
	}
}
