/*
 * Asserts that the open alert's text equals the expected value, reusing the base go() flow with
 * the actual value taken from the alert.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.alert.AssertAlertTxtEqual;
import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertAlertTxtEqualExecuter extends AssertCompareExecuter<AssertAlertTxtEqual> {
	private Logger logger = LoggerFactory.getLogger(AssertAlertTxtEqualExecuter.class);

	public AssertAlertTxtEqualExecuter(WebDriver driver, AssertAlertTxtEqual action) {
		super(driver, action);
	}

	@Override
	protected void assertValue(AssertCompare assertCompare, String value) {
		// logError throws AssertError, so a mismatch ends the assert; "alert" stands where an
		// xpath appears in the message.
		if (!value.equals(assertCompare.getValue())) {
			logError(assertCompare.getValue(), value, "alert");
		} else {
			logger.info("Assert Successful");
		}
	}

	@Override
	protected String getActualValue(AssertCompare assertCompare) {
        // Replaces the element lookup: the actual value is the alert text, not an attribute or
        // element text.
        return getDriver().switchTo().alert().getText();
    }
}
