/*
 * Asserts that the element's value or text equals the expected value exactly, using the base go()
 * flow.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.sybera.srpttless.objectReader.action.assertion.AssertEqual;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertEqualExecuter extends AssertCompareExecuter<AssertEqual> {
	private Logger logger = LoggerFactory.getLogger(AssertEqualExecuter.class);

	public AssertEqualExecuter(WebDriver driver, AssertEqual action) {
		super(driver, action);
	}

	@Override
	protected void assertValue(AssertCompare assertCompare, String value) {
		// String.equals is exact and case-sensitive with no trimming, so "5 " does not equal "5".
		if (!value.equals(assertCompare.getValue())) {
			logError(assertCompare.getValue(), value, assertCompare.getXpath());
		} else {
			logger.info("Assert Successful");
		}
	}
}
