/*
 * Performs one mouse click through a Selenium Actions chain built for the driver: on the element
 * found by the action's xpath, or at the current pointer position when the xpath is null.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.MouseClick;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Action;
import org.openqa.selenium.interactions.Actions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MouseClickExecuter extends ActionExecuter<MouseClick>{
	private Logger logger = LoggerFactory.getLogger(MouseClickExecuter.class);
	public MouseClickExecuter(WebDriver driver, MouseClick action) {
		super(driver, action);
	}

	@Override
	public void go() {
		MouseClick mouseClick = this.getAction();
		logger.debug("MouseClickExecuter - " + mouseClick);
		String path = mouseClick.getXpath();
		
		Actions build = new Actions(this.getDriver());
		Action click = null;
		// Without an xpath, click at the current mouse position
		if(path == null) {
			click = build.click().build();
		}else{
			// findElement throws NoSuchElementException when the xpath matches nothing, so no
			// click happens; with several matches, the first one is clicked.
			WebElement ele = this.getDriver().findElement(By.xpath(mouseClick.getXpath()));
			click = build.click(ele).build();
		}
		
		
		// Nothing reaches the browser until perform() runs the built chain.
		click.perform();
	}

}
