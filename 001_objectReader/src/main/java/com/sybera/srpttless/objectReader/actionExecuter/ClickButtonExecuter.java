/*
 * Clicks the first element that matches the action's XPath, then pauses the thread for one second
 * before returning.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.ClickButton;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ClickButtonExecuter extends ActionExecuter<ClickButton> {
    private Logger logger = LoggerFactory.getLogger(ClickButtonExecuter.class);

    public ClickButtonExecuter(WebDriver driver, ClickButton action) {
        super(driver, action);
    }

    @Override
    public void go() {
        ClickButton inputAction = getAction();
        logger.debug("ClickButtonExecuter - " + inputAction);
        // findElement throws NoSuchElementException when nothing matches, so a missing button ends
        // the action before any click or pause.
        WebElement element = getDriver().findElement(By.xpath(inputAction.getXpath()));
        element.click();
        try {
            // A fixed 1000 ms wait follows every click; if the thread is interrupted, the stack
            // trace is printed and the interrupt flag is set again so later blocking calls still
            // see it, and the method then returns normally.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }
}
