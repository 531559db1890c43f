/*
 * Passes a numeric assertion when the actual value is less than or equal to the expected one; both
 * values arrive already as Double.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertLessEqual;

import org.openqa.selenium.WebDriver;

class AssertLessEqualExecuter extends AssertBiNumberCompareExecuter<AssertLessEqual> {
    public AssertLessEqualExecuter(WebDriver driver, AssertLessEqual action) {
        super(driver, action);
    }

    @Override
    protected boolean compare(Double actualValueD, Double expectedValueD) {
        // Double.compareTo gives 0 for equal values, which passes: actual 5.0 against expected 5.0
        // is true, 5.1 is false; NaN ranks above every number.
        if(actualValueD.compareTo(expectedValueD) <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
