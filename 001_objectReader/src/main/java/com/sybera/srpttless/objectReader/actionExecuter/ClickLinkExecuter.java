/*
 * Clicks the first element that matches the action's XPath, with no pause afterwards.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.ClickLink;

import java.net.MalformedURLException;
import java.net.URL;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ClickLinkExecuter extends ActionExecuter<ClickLink> {
    private Logger logger = LoggerFactory.getLogger(ClickLinkExecuter.class);

    public ClickLinkExecuter(WebDriver driver, ClickLink action) {
        super(driver, action);
    }

    @Override
    public void go() {
        ClickLink inputAction = getAction();
        logger.debug("ClickLinkExecuter - " + inputAction);
        // findElement returns the first match and throws NoSuchElementException when there is
        // none, so a missing link ends the action without a click.
        getDriver().findElement(By.xpath(inputAction.getXpath())).click();
    }

    private String getModifiedXpath(String xpath) {
        try {
            URL aURL = new URL(xpath.substring(xpath.indexOf("'") + 1, xpath.lastIndexOf("'")));
            if (aURL.getProtocol() != null && aURL.getAuthority() != null) {
                return xpath.replaceAll(aURL.getProtocol() + "://" + aURL.getAuthority(), "");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return xpath;
    }
}
