/*
 * Chrome variant of the generic HTML reader that hands CHROME and the headless flag to the
 * superclass. Once the primary driver exists, loadRemoteWebDriver unwraps it, records the driver
 * server address and session id in the inherited fields, then takes the superclass pool and logs
 * timing and pool counts. The pool size tracks the processor count.
 */
package com.sybera.srpttless.objectReader.core;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.HttpCommandExecutor;
import org.openqa.selenium.support.events.EventFiringWebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChromeHTMLReader extends HTMLGenericReader{

    private Logger logger = LoggerFactory.getLogger(ChromeHTMLReader.class);

    public ChromeHTMLReader(boolean headless){
        super(DriverType.CHROME,headless);
    }

    @Override
    protected void loadRemoteWebDriver(WebDriver primaryDriver) {

        long start_remote = System.currentTimeMillis();
        // The primary driver must be an EventFiringWebDriver wrapping a ChromeDriver, as
        // WebdriverDriverBuilder.getDriver(CHROME, ...) returns, or these casts throw
        // ClassCastException.
        ChromeDriver chromeDriver = (ChromeDriver) ((EventFiringWebDriver) primaryDriver).getWrappedDriver();
        HttpCommandExecutor cmndExecutor = (HttpCommandExecutor) chromeDriver.getCommandExecutor();
        this.url = cmndExecutor.getAddressOfRemoteServer();
        this.session_id = chromeDriver.getSessionId();

        this.driverPool = super.getWebDriverPool();

        long end = System.currentTimeMillis();
        // Dividing by 1000F keeps fractions, so 2500 ms logs as 2.5 s.
        float sec = (end - start_remote) / 1000F;
        logger.info("Remote Drivers initialized >> in [" + sec + " s]");
        logger.debug("Pool Borrowed Count>> [" + this.driverPool.getBorrowedCount() + "]");
        logger.debug("Pool Created Count>> [" + this.driverPool.getCreatedCount() + "]");
        logger.debug("Pool Idle Count>> [" + this.driverPool.getNumIdle() + "]");
    }

    @Override
    protected int getPoolSize() {
        // A machine reporting 8 processors gets a pool size of 8.
        return Runtime.getRuntime().availableProcessors();
    }


}
