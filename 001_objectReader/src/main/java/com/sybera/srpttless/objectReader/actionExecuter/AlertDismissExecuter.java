/*
 * Dismisses the browser alert that is currently open, after logging the action at debug level.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.alert.AlertDismiss;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertDismissExecuter extends ActionExecuter<AlertDismiss> {
    private Logger logger = LoggerFactory.getLogger(AlertDismissExecuter.class);

    public AlertDismissExecuter(WebDriver driver, AlertDismiss action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
        AlertDismiss alertDismiss = getAction();

		logger.debug("AlertDismissExecuter - " + alertDismiss);

		// switchTo().alert() throws NoAlertPresentException when no alert is open, and go() lets
		// that propagate to its caller.
		getDriver().switchTo().alert().dismiss();
	}
}
