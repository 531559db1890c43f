/*
 * Asserts that an XPath locates at least one element on the current page, turning the driver's
 * NoSuchElementException into an AssertError that names the XPath; a successful lookup ends the
 * action quietly.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertVisible;
import com.torlelor.sl.domain.AssertError;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertVisibleAtExecuter extends ActionExecuter<AssertVisible> {
    private Logger logger = LoggerFactory.getLogger(AssertVisibleAtExecuter.class);

    public AssertVisibleAtExecuter(WebDriver driver, AssertVisible action) {
        super(driver, action);
    }

    @Override
    public void go() throws Error {
        AssertVisible inputAction = getAction();
        logger.debug("AssertValueExecuter - " + inputAction);
        try {
            // findElement returns the first match, so several matches also pass; this tests
            // presence only, not isDisplayed.
            getDriver().findElement(By.xpath(inputAction.getXpath()));
        } catch (NoSuchElementException e) {
            throw new AssertError("Assert fail on object at [" + inputAction.getXpath() + "] is visible");
        }
    }
}
