/*
 * Blocks until the element found by the action's XPath becomes clickable, logging the clock time
 * before and after the wait.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.delay.DelayForObjectClickable;
import com.sybera.srpttless.util.DateUtil;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DelayForObjectClickableExecuter extends ActionExecuter<DelayForObjectClickable> {

	private Logger logger = LoggerFactory.getLogger(DelayForObjectClickableExecuter.class);
	private WebDriver driver;

	public DelayForObjectClickableExecuter(WebDriver driver, DelayForObjectClickable action) {
		super(driver, action);
		this.driver = driver;
	}

	@Override
	public void go(){
		DelayForObjectClickable action = getAction();
		
		logger.debug("DelayExecuter - " + action);

		logger.info("START DELAY - " + DateUtil.getDate());
		// The wait allows up to 60 seconds and re-checks the condition repeatedly until then.
		WebDriverWait wait = new WebDriverWait(driver, 60);
		// If the element is not clickable within the timeout, until throws a TimeoutException, so
		// the end time is not logged and the failure reaches the caller.
		wait.until(ExpectedConditions.elementToBeClickable(By.xpath(action.getXpath())));
		logger.info("END DELAY - " + DateUtil.getDate());
	}

}
