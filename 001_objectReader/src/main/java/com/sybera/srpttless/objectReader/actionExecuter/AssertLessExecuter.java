/*
 * Passes a numeric assertion only when the actual Double is strictly below the expected one.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertLess;

import org.openqa.selenium.WebDriver;

class AssertLessExecuter extends AssertBiNumberCompareExecuter<AssertLess> {
    public AssertLessExecuter(WebDriver driver, AssertLess action) {
        super(driver, action);
    }

    @Override
    protected boolean compare(Double actualValueD, Double expectedValueD) {
        // Strict check: actual 5.0 against expected 5.0 gives 0 and returns false, 4.9 returns
        // true; compareTo ranks NaN highest, so a NaN actual never passes.
        if(actualValueD.compareTo(expectedValueD) < 0) {
            return true;
        } else {
            return false;
        }
    }
}
