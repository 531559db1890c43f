/*
 * Asserts that the open alert's text differs from the given value, reusing the base go() flow with
 * the alert as the source.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.alert.AssertAlertTxtNotEqual;
import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertAlertTxtNotEqualExecuter extends AssertCompareExecuter<AssertAlertTxtNotEqual> {
	private Logger logger = LoggerFactory.getLogger(AssertAlertTxtNotEqualExecuter.class);

	public AssertAlertTxtNotEqualExecuter(WebDriver driver, AssertAlertTxtNotEqual action) {
		super(driver, action);
	}

	@Override
	protected void assertValue(AssertCompare assertCompare, String value) {
		// Inverted check: an exact, case-sensitive match is the failure case, and logError throws
		// AssertError with "alert" in place of an xpath.
		if (value.equals(assertCompare.getValue())) {
			logError(assertCompare.getValue(), value, "alert");
		} else {
			logger.info("Assert Successful");
		}
	}

	@Override
	protected String getActualValue(AssertCompare assertCompare) {
        // Replaces the element lookup: the actual value is the open alert's text.
        return getDriver().switchTo().alert().getText();
    }
}
