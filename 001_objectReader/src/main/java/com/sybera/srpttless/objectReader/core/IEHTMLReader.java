/*
 * Internet Explorer variant of the generic reader, never headless. loadRemoteWebDriver only logs
 * and builds no pool, and the pool size is fixed at one.
 */
package com.sybera.srpttless.objectReader.core;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IEHTMLReader extends HTMLGenericReader {

    private Logger logger = LoggerFactory.getLogger(IEHTMLReader.class);

    public IEHTMLReader(){
        super(DriverType.IE,false);
    }


    @Override
    protected void loadRemoteWebDriver(WebDriver primaryDriver) {
        logger.info("No driver pool to loaded");
    }

    @Override
    protected int getPoolSize() {
        return 1;
    }
}
