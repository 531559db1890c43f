/*
 * Types the action's text value into the element located by its xpath, logging the action at debug
 * level first.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.AddTxtInput;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AddTxtExecuter extends ActionExecuter<AddTxtInput> {

	private Logger logger = LoggerFactory.getLogger(AddTxtExecuter.class);

	public AddTxtExecuter(WebDriver driver, AddTxtInput action) {
		super(driver, action);
	}

	@Override
	public void go() {
		AddTxtInput addTxtInput = getAction();
		logger.debug("AddTxtExecuter - " + addTxtInput);
		WebElement element = this.getDriver().findElement(
				By.xpath(addTxtInput.getXpath()));
		// sendKeys adds to any text the field already holds; the field is not cleared beforehand.
		element.sendKeys(addTxtInput.getValue());
	}

}
