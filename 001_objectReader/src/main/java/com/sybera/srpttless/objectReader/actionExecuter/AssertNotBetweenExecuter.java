/*
 * Fails when the actual text falls inside a range whose two bounds sit in the action's value,
 * joined by ValueDelimiter.DELIMITER, and logs success when it falls outside. The split parts go
 * through the inherited validate before inBetween is consulted.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotBetween;
import com.sybera.srpttless.objectReader.action.assertion.ValueDelimiter;
import com.torlelor.sl.domain.AssertError;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertNotBetweenExecuter extends AssertCompareExecuter<AssertNotBetween> {
    private Logger logger = LoggerFactory.getLogger(AssertNotBetweenExecuter.class);

    public AssertNotBetweenExecuter(WebDriver driver, AssertNotBetween action) {
        super(driver, action);
    }

    @Override
    protected void assertValue(AssertCompare assertCompare, String actualValue) {
        // String.split reads the delimiter as a regular expression; validate is called before
        // values[0] and values[1] are read, so its checks on the split parts come ahead of any
        // index access, and the two parts reach inBetween in that order.
        String[] values = assertCompare.getValue().split(ValueDelimiter.DELIMITER);
        validate(values, assertCompare, actualValue);
        if (inBetween(actualValue, values[0], values[1])) {
            throw new AssertError("Assert fail on " + assertCompare.getXpath() + " | ActualValue [" + actualValue + "] is not between [" + values[0] + "] and [" + values[1] + "]");
        } else {
            logger.info("Assert Successful");
        }
    }
}
