/*
 * Acts on one HTML select element located by the action's XPath. go() checks that exactly one
 * enabled element matches, wraps it in Selenium's Select helper, and dispatches on the action type
 * to a helper that selects or deselects by index, value, visible text, or all options. The helpers
 * read the xpath field, which go() sets first, only to build error messages. A comma in the
 * action's value means several options at once; this is allowed only on a multiple select, and the
 * parts are applied in order.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.select.DeselectOptionByIndex;
import com.sybera.srpttless.objectReader.action.select.DeselectOptionByValue;
import com.sybera.srpttless.objectReader.action.select.DeselectOptionByVisibleText;
import com.sybera.srpttless.objectReader.action.select.SelectOption;
import com.sybera.srpttless.objectReader.action.select.SelectOptionByIndex;
import com.sybera.srpttless.objectReader.action.select.SelectOptionByValue;
import com.sybera.srpttless.objectReader.action.select.SelectOptionByVisibleText;
import com.torlelor.sl.domain.InputAction;

import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Selects option(s) available in select element
 * 
 * Multiple options can be given as a comma separated list.
 */
class SelectOptionExecuter extends ActionExecuter<SelectOption> {

	private Logger logger = LoggerFactory.getLogger(SelectOptionExecuter.class);

	/**
	 * Holds the current action's XPath for error messages; each go() call overwrites it, so the
	 * helpers must run only after go() has set it.
	 */
	private String xpath;

	public SelectOptionExecuter(WebDriver driver, SelectOption action) {
		super(driver, action);
	}

	public SelectOptionExecuter(WebDriver driver, SelectOptionByValue action) {
		super(driver, action);
	}

	public SelectOptionExecuter(WebDriver driver, SelectOptionByVisibleText action) {
		super(driver, action);
	}

	public SelectOptionExecuter(WebDriver driver, SelectOptionByIndex action) {
		super(driver, action);
	}

	public SelectOptionExecuter(WebDriver driver, DeselectOptionByValue action) {
		super(driver, action);
	}

	public SelectOptionExecuter(WebDriver driver, DeselectOptionByVisibleText action) {
		super(driver, action);
	}

	public SelectOptionExecuter(WebDriver driver, DeselectOptionByIndex action) {
		super(driver, action);
	}

	@Override
	public void go() {
		InputAction inputAction = getAction();
		logger.debug("SelectOptionExecuter - " + inputAction);

		xpath = inputAction.getXpath();

		// Lookup errors are raised before wrapping: no match throws NoSuchElementException, and
		// more than one match or a disabled element throws UnsupportedOperationException.
		List<WebElement> elements = getDriver().findElements(By.xpath(xpath));
		if (elements.isEmpty()) {
			throw new NoSuchElementException(MSG_UNABLE_TO_FETCH_BY_XPATH + xpath);
		}

		if (elements.size() > 1) {
			throw new UnsupportedOperationException(MSG_MULTIPLE_FOUND_XPATH + xpath);
		}

		if (!elements.get(0).isEnabled()) {
			throw new UnsupportedOperationException(MSG_DISABLED + xpath);
		}

		// Select's constructor rejects an element whose tag is not select, throwing
		// UnexpectedTagNameException.
		Select selectElement = new Select(elements.get(0));
		// The option list is printed to standard output before the action runs, and the selected
		// options are printed at the end of go().
		System.out.println(selectElement.getOptions());
		switch (inputAction.getActionType()) {
		case SELECTOPTION_BY_INDEX:
			selectByIndex(selectElement, inputAction.getValue());
			break;
		case SELECTOPTION_BY_VALUE:
			selectByValue(selectElement, inputAction.getValue());
			break;
		case SELECTOPTION_BY_TEXT:
			selectByVisibleText(selectElement, inputAction.getValue());
			break;
		case SELECT_ALL:
			selectAll(selectElement);
			break;
		case DESELECTOPTION_BY_INDEX:
			deselectByIndex(selectElement, inputAction.getValue());
			break;
		case DESELECTOPTION_BY_VALUE:
			deselectByValue(selectElement, inputAction.getValue());
			break;
		case DESELECTOPTION_BY_TEXT:
			deselectByVisibleText(selectElement, inputAction.getValue());
			break;
		case DESELECT_ALL:
			deselectAll(selectElement);
			break;
		// Action types not listed leave the element unchanged and raise no error.
		default:
			break;
		}

		System.out.println(selectElement.getAllSelectedOptions());
	}

	private void selectAll(Select selectElement) {
		logger.debug("Entering SelectOptionExecuter -  selectAll");
		// Selecting every option only applies to a multiple select, so a single select is rejected
		// before any click.
		if (!selectElement.isMultiple()) {
			throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + xpath);
		}
		// Only unselected options are clicked, because clicking an option that is already selected
		// in a multiple select turns it off.
		selectElement.getOptions().forEach(element -> {
			if (!element.isSelected()) {
				element.click();
			}

		});

	}

	private void deselectAll(Select selectElement) {
		logger.debug("Entering SelectOptionExecuter -  deselectAll");
		if (!selectElement.isMultiple()) {
			throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + xpath);
		}
		selectElement.deselectAll();
	}

	/**
	 * @param selectElement
	 * @param value
	 */
	private void selectByValue(Select selectElement, String value) {
		logger.debug("Entering SelectOptionExecuter -  selectByValue");

		// The value is split on commas without trimming, so "a,b" selects value a and then b,
		// while "a, b" looks for the value " b" with a leading space.
		if (value.contains(",")) {
			if (!selectElement.isMultiple()) {
				throw new UnsupportedOperationException("You can not set multiple options for this select: " + xpath);
			}
			Arrays.asList(value.split(",")).forEach(e -> {
				selectElement.selectByValue(e);
			});
		} else {
			selectElement.selectByValue(value);
		}

	}

	/**
	 * @param selectElement
	 * @param text
	 */
	private void selectByVisibleText(Select selectElement, String text) {
		logger.debug("Entering SelectOptionExecuter -  selectByVisibleText");

		if (text.contains(",")) {
			if (!selectElement.isMultiple()) {
				throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + xpath);
			}
			Arrays.asList(text.split(",")).forEach(e -> {
				selectElement.selectByVisibleText(e);
			});
		} else {
			selectElement.selectByVisibleText(text);
		}

	}

	/**
	 * @param selectElement
	 * @param indexInString
	 */
	private void selectByIndex(Select selectElement, String indexInString) {
		logger.debug("Entering SelectOptionExecuter -  selectByIndex");
		
		// In a list, each part is trimmed before parsing, so "1, 3" selects the options at
		// zero-based indexes 1 and 3.
		if (indexInString.contains(",")) {
			if (!selectElement.isMultiple()) {
				throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + xpath);
			}

			try {
				Arrays.asList(indexInString.split(",")).forEach(e -> {
					selectElement.selectByIndex(Integer.parseInt(e.trim()));
				});
			} catch (NumberFormatException nfe) {
				// A non-numeric part fails the whole call, but the parts before it stay selected;
				// for example "0,x" selects index 0 and then throws.
				throw new UnsupportedOperationException(MSG_INVALID_INDEX_FORMAT + indexInString);
			} catch (NoSuchElementException nse) {
				throw nse;
			} catch (Exception e) {
				logger.error(e.getMessage());
				throw e;
			}

		} else {
			try {
				// The single value is not trimmed, so " 2" fails to parse and is reported as an
				// invalid index format.
				selectElement.selectByIndex(Integer.parseInt(indexInString));
			} catch (NumberFormatException nfe) {
				throw new UnsupportedOperationException(MSG_INVALID_INDEX_FORMAT + indexInString);
			} catch (NoSuchElementException nse) {
				throw nse;
			} catch (Exception e) {
				logger.error(e.getMessage());
				throw e;
			}
		}

		
	}

	/**
	 * @param selectElement
	 * @param text
	 */
	private void deselectByVisibleText(Select selectElement, String text) {
		logger.debug("Entering SelectOptionExecuter -  deselectByVisibleText");

		if (text.contains(",")) {
			if (!selectElement.isMultiple()) {
				throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + xpath);
			}
			// Deselection by text or by value follows the same comma rule as selection, and the
			// parts are used untrimmed.
			Arrays.asList(text.split(",")).forEach(e -> {
				selectElement.deselectByVisibleText(e);
			});
		} else {
			selectElement.deselectByVisibleText(text);
		}

	}

	/**
	 * @param selectElement
	 * @param value
	 */
	private void deselectByValue(Select selectElement, String value) {
		logger.debug("Entering SelectOptionExecuter -  deselectByValue");

		if (value.contains(",")) {
			if (!selectElement.isMultiple()) {
				throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + xpath);
			}
			Arrays.asList(value.split(",")).forEach(e -> {
				selectElement.deselectByValue(e);
			});
		} else {
			selectElement.deselectByValue(value);
		}

	}

	/**
	 * @param selectElement
	 * @param indexInString
	 */
	private void deselectByIndex(Select selectElement, String indexInString) {
		logger.debug("Entering SelectOptionExecuter -  deselectByIndex");

		// Multi-index deselection parses and deselects each trimmed part in order, so parts before
		// a bad one stay deselected.
		if (indexInString.contains(",")) {
			if (!selectElement.isMultiple()) {
				throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + xpath);
			}

			try {
				Arrays.asList(indexInString.split(",")).forEach(e -> {
					selectElement.deselectByIndex(Integer.parseInt(e.trim()));
				});
			} catch (NumberFormatException nfe) {
				throw new UnsupportedOperationException(MSG_INVALID_INDEX_FORMAT + indexInString);
			} catch (NoSuchElementException nse) {
				throw nse;
			} catch (Exception e) {
				logger.error(e.getMessage());
				throw e;
			}

		} else {
			try {
				selectElement.deselectByIndex(Integer.parseInt(indexInString));
			} catch (NumberFormatException nfe) {
				throw new UnsupportedOperationException(MSG_INVALID_INDEX_FORMAT + indexInString);
			} catch (NoSuchElementException | UnsupportedOperationException e) {
				throw e;
			} catch (Exception e) {
				logger.error(e.getMessage());
				throw e;
			}
		}

	}

}
