/*
 * Passes a numeric assertion when the actual value is not greater than the expected one, that is,
 * less than or equal to it.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertNotGreater;

import org.openqa.selenium.WebDriver;

class AssertNotGreaterExecuter extends AssertBiNumberCompareExecuter<AssertNotGreater> {
    public AssertNotGreaterExecuter(WebDriver driver, AssertNotGreater action) {
        super(driver, action);
    }

    @Override
    protected boolean compare(Double actualValueD, Double expectedValueD) {
        // A compareTo result of 0 or below passes: actual 3.0 against 3.0 passes, 3.5 against 3.0
        // fails; NaN sorts above all numbers, so a NaN actual fails against a real expected value.
        if (actualValueD.compareTo(expectedValueD) <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
