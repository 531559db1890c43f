/*
 * Passes a numeric assertion when the actual value is at least the expected one.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertNotLess;

import org.openqa.selenium.WebDriver;

class AssertNotLessExecuter extends AssertBiNumberCompareExecuter<AssertNotLess> {
    public AssertNotLessExecuter(WebDriver driver, AssertNotLess action) {
        super(driver, action);
    }

    @Override
    protected boolean compare(Double actualValueD, Double expectedValueD) {
        // Equality passes: actual 2.0 against expected 2.0 gives 0 and returns true, 1.9 returns
        // false; a NaN actual ranks above every number and so passes.
        if(actualValueD.compareTo(expectedValueD) >= 0) {
            return true;
        } else {
            return false;
        }
    }
}
