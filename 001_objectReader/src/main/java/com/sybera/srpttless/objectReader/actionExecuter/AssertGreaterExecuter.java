/*
 * Numeric assert passing only when the actual value is strictly above the expected value.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertGreater;

import org.openqa.selenium.WebDriver;

class AssertGreaterExecuter extends AssertBiNumberCompareExecuter<AssertGreater> {
	public AssertGreaterExecuter(WebDriver driver, AssertGreater action) {
		super(driver, action);
	}

	@Override
	protected boolean compare(Double actualValueD, Double expectedValueD) {
		// Strict: actual 5.0 against expected 5.0 gives compareTo 0, which fails.
		if (actualValueD.compareTo(expectedValueD) > 0) {
			return true;
		} else {
			return false;
		}
	}
}
