/*
 * Hovers the pointer over one page element: go() takes the action's XPath, looks up the element
 * through the shared driver, then builds and performs a single Selenium move-to-element gesture,
 * with no click.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.MouseHover;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Action;
import org.openqa.selenium.interactions.Actions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MouseHoverExecuter extends ActionExecuter<MouseHover> {

	private Logger logger = LoggerFactory.getLogger(MouseHoverExecuter.class);

	public MouseHoverExecuter(WebDriver driver, MouseHover action) {
		super(driver, action);
	}

	@Override
	public void go() {
		MouseHover mouseHover = getAction();

		logger.debug("MouseHoverExecuter - " + mouseHover);

		// findElement throws NoSuchElementException when nothing matches; when several elements
		// match, the first one is hovered.
		WebElement ele = getDriver().findElement(By.xpath(mouseHover.getXpath()));

		Actions builder = new Actions(getDriver());

		Action mouseOver = builder.moveToElement(ele).build();

		mouseOver.perform();
	}

}
