/*
 * Asserts that the element's value or text matches the regular expression given as the expected
 * value, throwing AssertError that names the pattern on failure.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.sybera.srpttless.objectReader.action.assertion.AssertEqualFormat;
import com.torlelor.sl.domain.AssertError;

import java.util.regex.Pattern;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertEqualFormatExecuter extends AssertCompareExecuter<AssertEqualFormat> {
	private Logger logger = LoggerFactory.getLogger(AssertEqualFormatExecuter.class);

	public AssertEqualFormatExecuter(WebDriver driver, AssertEqualFormat action) {
		super(driver, action);
	}

	@Override
	protected void assertValue(AssertCompare assertCompare, String value) {
		// Pattern.matches tests the whole string: \d{3} accepts "123" but not "1234"; a malformed
		// pattern throws PatternSyntaxException instead of AssertError.
		if (!Pattern.matches(assertCompare.getValue(), value)) {
			throw new AssertError(
					"Assert fail on [" + assertCompare.getXpath() + "] | Actual value: [" + value + "] | Expected pattern: [" + assertCompare.getValue() + "]");
		} else {
			logger.info("Assert Successful");
		}
	}
}
