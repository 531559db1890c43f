/*
 * Submits the form of one element found by the action's XPath, using WebElement.submit rather than
 * a click.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.SubmitButton;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SubmitButtonExecuter extends ActionExecuter<SubmitButton> {

	private Logger logger = LoggerFactory.getLogger(SubmitButtonExecuter.class);

	public SubmitButtonExecuter(WebDriver driver, SubmitButton action) {
		super(driver, action);
	}

	@Override
	public void go() {
		// findElement below throws NoSuchElementException when no element matches, and uses the
		// first element when several do.
		SubmitButton inputAction = getAction();
		logger.debug("SubmitButtonExecuter - " + inputAction);

		// 1. find element with xpath
		WebElement element = getDriver().findElement(By.xpath(inputAction.getXpath()));

		// 2. perform submit
		element.submit();

	}

}
