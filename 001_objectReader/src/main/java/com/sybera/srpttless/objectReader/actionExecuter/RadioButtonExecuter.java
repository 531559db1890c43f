/*
 * Clicks a radio button chosen in one of three ways, picked in go() from the action's type: by an
 * XPath that must match exactly one element, by a zero-based position among the XPath's matches,
 * or by the value attribute among those matches. Each path rejects empty, ambiguous or disabled
 * targets by throwing before any click, so a call clicks at most once.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.radio.SelectRadioOption;
import com.sybera.srpttless.objectReader.action.radio.SelectRadioOptionByIndex;
import com.sybera.srpttless.objectReader.action.radio.SelectRadioOptionByValue;
import com.torlelor.sl.domain.InputAction;

import java.util.List;
import java.util.stream.Collectors;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Selects radio button on the web page.
 */
class RadioButtonExecuter extends ActionExecuter<SelectRadioOption> {

	private Logger logger = LoggerFactory.getLogger(RadioButtonExecuter.class);

	public RadioButtonExecuter(WebDriver driver, SelectRadioOption radio) {
		super(driver, radio);
	}
	
	public RadioButtonExecuter(WebDriver driver, SelectRadioOptionByIndex radio) {
		super(driver, radio);
	}
	
	public RadioButtonExecuter(WebDriver driver, SelectRadioOptionByValue radio) {
		super(driver, radio);
	}
	
	@Override
	public void go() {

		InputAction inputAction = getAction();
		logger.debug("SelectRadioExecuter - " + inputAction);
		
		// Any other action type falls through to default and does nothing, with no error.
		switch (inputAction.getActionType()) {
		case RADIO_SELECT:
			select(inputAction);
			break;
		case RADIO_SELECT_BY_INDEX:
			selectByIndex(inputAction);
			break;
		case RADIO_SELECT_BY_VALUE:
			selectByValue(inputAction);
			break;
		default:
			break;
		}
	}

	private void selectByIndex(InputAction inputAction) {
		logger.debug("SelectRadioExecuter - selectByIndex" + inputAction);
		
		// The value is read as a zero-based index into the XPath's matches; for example "2" clicks
		// the third match, while "x" becomes an UnsupportedOperationException.
		Integer index = 0;
		try {
			index = Integer.parseInt(inputAction.getValue());
		} catch (NumberFormatException nfe) {
			throw new UnsupportedOperationException(MSG_INVALID_INDEX_FORMAT + inputAction.getValue());
		}
		
		// Index and value selection accept only XPath text that contains the substring name; any
		// other expression is rejected before the page is queried.
		if (!inputAction.getXpath().contains("name")) {
			throw new UnsupportedOperationException(MSG_INVALID_ACTION + inputAction.getXpath());
		}
		
		List<WebElement> elements = getDriver().findElements(By.xpath(inputAction.getXpath()));
		if (elements.isEmpty()) {
			throw new NoSuchElementException(MSG_UNABLE_TO_FETCH_BY_XPATH + inputAction.getXpath());
		}
		
		// A negative index or one past the end raises IndexOutOfBoundsException, which is turned
		// into an UnsupportedOperationException; for example value "5" with three matches fails
		// without clicking.
		try {
			if (!elements.get(index.intValue()).isEnabled()) {
				throw new UnsupportedOperationException(MSG_DISABLED + inputAction.getXpath() + ", index: " + inputAction.getValue());
			}
			
			elements.get(index.intValue()).click();
		} catch (IndexOutOfBoundsException e) {
			throw new UnsupportedOperationException(MSG_UNABLE_TO_FETCH_BY_INDEX + index);
		}
	}

	private void selectByValue(InputAction inputAction) {
		logger.debug("SelectRadioExecuter - selectByValue" + inputAction);
		
		if (!inputAction.getXpath().contains("name")) {
			throw new UnsupportedOperationException(MSG_INVALID_ACTION + inputAction.getXpath());
		}
		
		List<WebElement> elements = getDriver().findElements(By.xpath(inputAction.getXpath()));
		if (elements.isEmpty()) {
			throw new NoSuchElementException(MSG_UNABLE_TO_FETCH_BY_XPATH + inputAction.getXpath());
		}
		
		// Keeps the matches whose value attribute equals the action's value exactly, case
		// included; exactly one element must remain, or a none-found or multiple-found error
		// follows.
		List<WebElement> filteredElements = elements.stream().filter(e -> e.getAttribute("value").equals(inputAction.getValue())).collect(Collectors.toList());
		if (filteredElements.isEmpty()) {
			throw new UnsupportedOperationException(MSG_UNABLE_TO_FETCH_BY_VALUE + inputAction.getValue());
		}
		
		if (filteredElements.size() > 1) {
			throw new UnsupportedOperationException(MSG_MULTIPLE_FOUND_VALUE + inputAction.getValue());
		}
		
		if (!filteredElements.get(0).isEnabled()) {
			throw new UnsupportedOperationException(MSG_DISABLED + inputAction.getXpath() + ", value: " + inputAction.getValue());
		}
		
		filteredElements.get(0).click();
	}

	private void select(InputAction inputAction) {
		logger.debug("SelectRadioExecuter - select" + inputAction);
		
		// Plain selection requires the XPath to resolve to a single element; zero matches throw
		// NoSuchElementException, and two or more throw UnsupportedOperationException.
		List<WebElement> elements = getDriver().findElements(By.xpath(inputAction.getXpath()));
		if (elements.isEmpty()) {
			throw new NoSuchElementException(MSG_UNABLE_TO_FETCH_BY_XPATH + inputAction.getXpath());
		}
		
		if (elements.size() > 1) {
			throw new UnsupportedOperationException(MSG_MULTIPLE_FOUND_XPATH + inputAction.getXpath());
		}
		
		if (!elements.get(0).isEnabled()) {
			throw new UnsupportedOperationException(MSG_DISABLED + inputAction.getXpath());
		}
		
		elements.get(0).click();
	}

}
