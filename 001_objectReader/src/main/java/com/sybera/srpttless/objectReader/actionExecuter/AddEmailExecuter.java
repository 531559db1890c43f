/*
 * Types the action's value into the element located by its xpath, after logging the action at
 * debug level.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.AddEmailInput;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AddEmailExecuter extends ActionExecuter<AddEmailInput> {
	private Logger logger = LoggerFactory.getLogger(AddEmailInput.class);

	public AddEmailExecuter(WebDriver driver, AddEmailInput action) {
		super(driver, action);
	}

	@Override
	public void go() {
		AddEmailInput addEmailInput = getAction();
		logger.debug("AddEmailExecuter - " + addEmailInput);
		// findElement throws NoSuchElementException when nothing matches; it is not caught here
		// and propagates out of go().
		WebElement element = this.getDriver().findElement(By.xpath(addEmailInput.getXpath()));
		element.sendKeys(addEmailInput.getValue());
	}

}
