/*
 * Asserts that the text read from the page differs from the action's expected value and logs
 * success when it does; an exact match goes to the inherited logError with the expected value, the
 * actual value and the XPath.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotEqual;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertNotEqualExecuter extends AssertCompareExecuter<AssertNotEqual> {
    private Logger logger = LoggerFactory.getLogger(AssertNotEqualExecuter.class);

    public AssertNotEqualExecuter(WebDriver driver, AssertNotEqual action) {
        super(driver, action);
    }

    @Override
    protected void assertValue(AssertCompare assertCompare, String value) {
        // String.equals is exact and case-sensitive, so "Abc" against "abc" counts as different
        // and passes; a null actual value would throw NullPointerException here.
        if (value.equals(assertCompare.getValue())) {
            logError(assertCompare.getValue(), value, assertCompare.getXpath());
        } else {
            logger.info("Assert Successful");
        }
    }
}
