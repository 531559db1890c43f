/*
 * Asserts that an element's numeric value lies strictly between two reference numbers packed into
 * the action's value. assertValue splits the reference, lets validate reject malformed or
 * non-numeric input with AssertError, then asks inBetween and throws AssertError naming both
 * bounds when the value falls outside. validate and inBetween override the base helpers with the
 * same checks.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertBetween;
import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.sybera.srpttless.objectReader.action.assertion.ValueDelimiter;
import com.torlelor.sl.domain.AssertError;

import java.util.Arrays;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertBetweenExecuter extends AssertCompareExecuter<AssertBetween> {
	private Logger logger = LoggerFactory.getLogger(AssertBetweenExecuter.class);

	public AssertBetweenExecuter(WebDriver driver, AssertBetween action) {
		super(driver, action);
	}

	@Override
	protected void assertValue(AssertCompare assertCompare, String actualValue) {
		// With a limit of 2 a third reference stays attached to the second piece, which then fails
		// isNumber; a missing delimiter yields one piece and fails the length check.
		String[] values = assertCompare.getValue().split(ValueDelimiter.DELIMITER, 2);
		validate(values, assertCompare, actualValue);		
		// validate must run first: it guarantees two pieces and numeric text, so the indexing and
		// parseDouble calls cannot fail here.
		if(!inBetween(actualValue, values[0], values[1]))
			throw new AssertError("Assert fail on " + assertCompare.getXpath() + " | Actual value " + actualValue
					+ " is not between" + values[0] + " and " + values[1]);
		logger.info("Assert Successful");	
	}
	
	@Override
	protected void validate(String[] values, AssertCompare assertCompare, String actualValue) {
		if(values.length != 2)
			throw new AssertError("Assert fail on " + assertCompare.getXpath() + " | Reference value/s not good: " + Arrays.asList(values));
		if(!isNumber(values[0]) || !isNumber(values[1]))
			throw new AssertError("Assert fail on " + assertCompare.getXpath() + " | One or both reference value/s are not numeric " + Arrays.asList(values));
		if(!isNumber(actualValue))
			throw new AssertError("Assert fail on " + assertCompare.getXpath() + " | Actual value is not numeric " + actualValue);	
	}
	
	@Override
	protected boolean inBetween(String actual, String ref1, String ref2){
		Double value1 = Double.parseDouble(ref1);
		Double value2 = Double.parseDouble(ref2);
		Double actualValueNm = Double.parseDouble(actual);
		// The bounds may come in either order: refs 10 and 1 with actual 5 take this branch, 10>5
		// and 5>1, so true; actual 10 or 1 gives false because both ends are exclusive.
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
