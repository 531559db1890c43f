/*
 * Asserts that the element's value or text is one of several allowed strings packed into the
 * expected value, throwing AssertError listing them otherwise.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.sybera.srpttless.objectReader.action.assertion.AssertInList;
import com.sybera.srpttless.objectReader.action.assertion.ValueDelimiter;
import com.torlelor.sl.domain.AssertError;

import java.util.Arrays;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertInListExecuter extends AssertCompareExecuter<AssertInList> {
	private Logger logger = LoggerFactory.getLogger(AssertInListExecuter.class);

	public AssertInListExecuter(WebDriver driver, AssertInList action) {
		super(driver, action);
	}

	@Override
	protected void assertValue(AssertCompare assertCompare, String value) {
		// The split argument is a regular expression, and split drops trailing empty pieces; the
		// actual value must equal one piece exactly, with no trimming or case folding.
		if (!Arrays.asList(assertCompare.getValue().split(ValueDelimiter.DELIMITER)).contains(value)) {
			throw new AssertError(
					"Assert fail on [" + assertCompare.getXpath() + "] | Actual value " + value + " not in " + assertCompare.getValue());
		} else {
			logger.info("Assert Successful");
		}
	}
}
