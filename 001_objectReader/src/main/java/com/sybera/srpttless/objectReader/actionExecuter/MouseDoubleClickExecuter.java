/*
 * Performs one mouse double-click through a Selenium Actions chain built for the driver, aimed at
 * the element matched by the action's xpath, or at the current pointer position when the xpath is
 * null.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.MouseDoubleClick;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Action;
import org.openqa.selenium.interactions.Actions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MouseDoubleClickExecuter extends ActionExecuter<MouseDoubleClick>{
	private Logger logger = LoggerFactory.getLogger(MouseDoubleClickExecuter.class);
	public MouseDoubleClickExecuter(WebDriver driver, MouseDoubleClick action) {
		super(driver, action);
	}

	@Override
	public void go() {
		MouseDoubleClick mouseDClick = this.getAction();
		logger.debug("MouseDoubleClickExecuter - " + mouseDClick);
		String path = mouseDClick.getXpath();
		
		Actions build = new Actions(this.getDriver());
		Action click = null;
		// Without an xpath, double-click at the current mouse position
		if(path == null) {
			click = build.doubleClick().build();
		}else{
			// If the xpath matches nothing, findElement throws NoSuchElementException before any
			// chain is built; if it matches several elements, the first is used.
			WebElement ele = this.getDriver().findElement(By.xpath(mouseDClick.getXpath()));
			click = build.doubleClick(ele).build();
		}
		
		
		// The double-click is sent only when perform() runs the built chain.
		click.perform();
	}

}
