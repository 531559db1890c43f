/*
 * Base for asserts that compare the actual and expected values as doubles; subclasses supply only
 * the comparison, and a false result throws AssertError.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;

import org.openqa.selenium.WebDriver;

public abstract class AssertBiNumberCompareExecuter<T extends AssertCompare> extends AssertCompareExecuter<T> {

	public AssertBiNumberCompareExecuter(WebDriver driver, T action) {
		super(driver, action);
	}

	@Override
	protected final void assertValue(AssertCompare assertCompare, String actualValue) {
		Double actualValueD = Double.parseDouble(actualValue);
		Double expectedValueD = Double.parseDouble(assertCompare.getValue());
		if(!compare(actualValueD, expectedValueD)) {
			logError(assertCompare.getValue(), actualValue, assertCompare.getXpath());
		} 
	}
	
	protected abstract boolean compare(Double actualValueD, Double expectedValueD);

}
