/*
 * Template for value assertions: go() reads the actual value, then hands it to the subclass's
 * assertValue, which returns quietly on success or throws AssertError. A missing element
 * (NoSuchElementException) becomes BlockedError instead, so a failed lookup is reported apart from
 * a wrong value. Subclasses may replace getActualValue, as the alert executers do. They also share
 * helpers for number checks, reference validation and range tests.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.torlelor.sl.domain.AssertError;
import com.torlelor.sl.domain.BlockedError;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

abstract class AssertCompareExecuter<T extends AssertCompare> extends ActionExecuter<T> {

	public AssertCompareExecuter(WebDriver driver, T action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
		try {
			AssertCompare assertCompare = getAction();
			String actualValue = getActualValue(assertCompare);
			assertValue(assertCompare, actualValue);

		} catch (NoSuchElementException e) {
			throw new BlockedError(e.getMessage());
		}
	}

	protected abstract void assertValue(AssertCompare assertCompare, String actualValue);

	/**
	 * Prefers the value attribute, so input fields report their current content, and falls back to
	 * the element's text; returns null only when both are null.
	 */
	protected String getActualValue(AssertCompare assertCompare) {
		WebElement element = this.getDriver().findElement(By.xpath(assertCompare.getXpath()));
		String value = null;
		if (element.getAttribute("value") != null) {
			value = element.getAttribute("value");
		} else if (element.getText() != null) {
			value = element.getText();
		}
		return value;
	}

	/**
	 * Always throws AssertError carrying actual and expected values, so callers use it as the
	 * failure exit.
	 */
	protected void logError(String expected, String actual, String xpath) {
		throw new AssertError(
				"Assert fail on [" + xpath + "] | Actual value: [" + actual + "] | Expected value: [" + expected + "]"); 
	}

	protected boolean isNumber(String value) {
		// Whole-string match: an optional minus, digits, then an optional point followed by
		// digits; "-12.5" passes, while "+3", "1e5", ".5" and "3." fail.
		return Pattern.matches("^-?[0-9]\\d*(\\.\\d+)?$", value);
	}
	
	/**
	 * Requires exactly two reference pieces, both numeric, and a numeric actual value, throwing
	 * AssertError at the first check that fails.
	 */
	protected void validate(String[] values, AssertCompare assertCompare, String actualValue) {
		if(values.length != 2)
			throw new AssertError("Assert fail on " + assertCompare.getXpath() + " | Reference value/s not good: " + Arrays.asList(values));
		if(!isNumber(values[0]) || !isNumber(values[1]))
			throw new AssertError("Assert fail on " + assertCompare.getXpath() + " | One or both reference value/s are not numeric " + Arrays.asList(values));
		if(!isNumber(actualValue))
			throw new AssertError("Assert fail on " + assertCompare.getXpath() + " | Actual value is not numeric " + actualValue);	
	}
	
	/**
	 * Both ends are exclusive whatever order the references come in; equal references accept only
	 * an exact match, e.g. refs 2 and 2 accept 2 alone.
	 */
	protected boolean inBetween(String actual, String ref1, String ref2){
		Double value1 = Double.parseDouble(ref1);
		Double value2 = Double.parseDouble(ref2);
		Double actualValueNm = Double.parseDouble(actual);
		if(value1.compareTo(value2) > 0) {
			if(value1.compareTo(actualValueNm) > 0 && actualValueNm.compareTo(value2) > 0)
				return true;	
		} else if(value1.compareTo(value2) < 0) {
			if(value2.compareTo(actualValueNm) > 0 && actualValueNm.compareTo(value1) > 0)
				return true;	
		} else {
			if(value2.compareTo(actualValueNm) == 0)
				return true;	
		}
		return false;
	}

}
