/*
 * Asserts that the text read from the page does not match a regular expression held in the
 * action's value; a match goes to the inherited logError, and any other outcome is logged as
 * success.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotEqualFormat;

import java.util.regex.Pattern;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertNotEqualFormatExecuter extends AssertCompareExecuter<AssertNotEqualFormat> {
    private Logger logger = LoggerFactory.getLogger(AssertNotEqualFormatExecuter.class);

    public AssertNotEqualFormatExecuter(WebDriver driver, AssertNotEqualFormat action) {
        super(driver, action);
    }

    @Override
    protected void assertValue(AssertCompare assertCompare, String value) {
        // Pattern.matches needs the whole string to match: the pattern \d+ matches "123" but not
        // "a123", so "a123" passes; an invalid pattern throws PatternSyntaxException.
        if (Pattern.matches(assertCompare.getValue(), value)) {
            logError(assertCompare.getValue(), value, assertCompare.getXpath());
        } else {
            logger.info("Assert Successful");
        }
    }
}
