/*
 * Checks that the text read for an AssertIsNumber action is a number, throwing AssertError when it
 * is not and logging success when it is. The value arrives as a string through the overridden
 * assertValue hook.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.sybera.srpttless.objectReader.action.assertion.AssertIsNumber;
import com.torlelor.sl.domain.AssertError;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertIsNumberExecuter extends AssertCompareExecuter<AssertIsNumber> {
    private Logger logger = LoggerFactory.getLogger(AssertIsNumberExecuter.class);

    public AssertIsNumberExecuter(WebDriver driver, AssertIsNumber action) {
        super(driver, action);
    }

    @Override
    protected void assertValue(AssertCompare assertCompare, String value) {
        // isNumber comes from the supertype; any value it rejects ends the action with an
        // AssertError carrying the XPath and the actual text.
        if (!isNumber(value)) {
            throw new AssertError("Assert fail on [" + assertCompare.getXpath() + "] | Actual value: [" + value + "] is Number");
        } else {
            logger.info("Assert Successful");
        }
    }
}
