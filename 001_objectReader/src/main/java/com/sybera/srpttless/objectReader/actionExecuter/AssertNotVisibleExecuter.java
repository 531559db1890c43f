/*
 * Asserts that an XPath locates nothing on the current page: a NoSuchElementException from the
 * driver is the passing outcome, and finding an element throws AssertError.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.assertion.AssertNotVisible;
import com.torlelor.sl.domain.AssertError;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssertNotVisibleExecuter extends ActionExecuter<AssertNotVisible> {
    private Logger logger = LoggerFactory.getLogger(AssertNotVisibleExecuter.class);

    public AssertNotVisibleExecuter(WebDriver driver, AssertNotVisible action) {
        super(driver, action);
    }

    @Override
    public void go() throws Error {
        AssertNotVisible inputAction = getAction();
        logger.debug("AssertNotVisibleExecuter - " + inputAction);
        try {
            // Only presence is tested, not isDisplayed, so a matching element that is hidden still
            // fails the assertion; with an implicit wait set on the driver, this lookup waits that
            // long before it reports a missing element.
            getDriver().findElement(By.xpath(inputAction.getXpath()));
        } catch (NoSuchElementException e) {
            // Returning here is the success path; reaching the throw below means findElement found
            // a match.
            return;
        }
        throw new AssertError("Assert fail on object at [" + inputAction.getXpath() + "] is NOT visible");
    }
}
