/*
 * Numeric assert passing when the actual value is at least the expected value.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertGreaterEqual;

import org.openqa.selenium.WebDriver;

class AssertGreaterEqualExecuter extends AssertBiNumberCompareExecuter<AssertGreaterEqual> {
	public AssertGreaterEqualExecuter(WebDriver driver, AssertGreaterEqual action) {
		super(driver, action);
	}

	@Override
	protected boolean compare(Double actualValueD, Double expectedValueD) {
		// Double.compareTo gives 0 for 5.0 against 5.0, so an equal value passes here.
		if (actualValueD.compareTo(expectedValueD) >= 0) {
			return true;
		} else {
			return false;
		}
	}
}
