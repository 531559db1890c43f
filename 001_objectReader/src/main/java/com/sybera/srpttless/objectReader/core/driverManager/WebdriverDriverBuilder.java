/*
 * Builds Selenium browser drivers from fixed capability sets. getDriver(type, headless) creates a
 * Chrome or IE driver from the capability helpers, then wraps it in an EventFiringWebDriver with a
 * WebEventListener registered, which ChromeHTMLReader depends on when it unwraps the primary
 * driver. The no-argument getDriver picks IE when the webdriver.ie.driver property is set,
 * otherwise headless Chrome, and returns the driver unwrapped. Each capability helper builds a
 * fresh DesiredCapabilities per call, so calls share no state.
 */
package com.sybera.srpttless.objectReader.core.driverManager;

import com.sybera.srpttless.objectReader.core.DriverType;

import org.openqa.selenium.UnexpectedAlertBehaviour;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.ie.InternetExplorerOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.events.EventFiringWebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebdriverDriverBuilder {

    private static Logger logger = LoggerFactory.getLogger(WebdriverDriverBuilder.class);
    /**
     * A null driverType makes the switch throw NullPointerException before any driver starts.
     */
    public static WebDriver getDriver(DriverType driverType,boolean headless) {


        WebDriver driver;

        switch (driverType) {
            case CHROME:
                driver = new ChromeDriver(getChromeCapabilities(headless));
                break;
            case IE:
                InternetExplorerOptions internetExplorerOptions = new InternetExplorerOptions();
                // The IE capabilities are merged into an options object because the driver
                // constructor used here takes InternetExplorerOptions.
                internetExplorerOptions.merge(getInternetExplorerCapabilities());
                driver = new InternetExplorerDriver(internetExplorerOptions);
                break;
            default:
                throw new Error("Web Driver not available for the option!");

        }

        // Every command sent through the returned wrapper fires listener events. Code that needs
        // the raw browser driver must call getWrappedDriver.
        EventFiringWebDriver eventFiringWebDriver = new EventFiringWebDriver(driver);
        WebEventListener eventListener = new WebEventListener();
        eventFiringWebDriver.register(eventListener);

        return eventFiringWebDriver;
    }


    public static WebDriver getDriver() {

        WebDriver driver;

        // Only whether the property exists decides the browser; its value is not read here.
        String ieSysProp = System.getProperty("webdriver.ie.driver");

        if (ieSysProp != null) {
            // These are JVM-wide System properties, so they stay set for all later code in the
            // process.
            System.setProperty("java.net.preferIPv4Stack", "true");
            System.setProperty("webdriver.ie.logfile", "IEDriverServer.log");

            InternetExplorerOptions options = new InternetExplorerOptions();
            options.merge(getInternetExplorerCapabilities());
            driver = new InternetExplorerDriver(options);
            // Only the IE path maximizes the window; the Chrome path keeps its default size.
            driver.manage().window().maximize();


        } else {

            // This path always requests headless Chrome, whatever the caller wants.
            driver = new ChromeDriver(getChromeCapabilities(true));

        }


        return driver;
    }


    protected static DesiredCapabilities getInternetExplorerCapabilities() {
        DesiredCapabilities capabilities = DesiredCapabilities.internetExplorer();
        capabilities.setCapability("ignoreZoomSetting", true);
        capabilities.setCapability("requireWindowFocus", true);
        capabilities.setCapability("nativeEvents", true);
        // Unexpected alerts are accepted automatically instead of blocking commands.
        capabilities.setCapability("unexpectedAlertBehaviour",
                UnexpectedAlertBehaviour.ACCEPT);
        capabilities.setCapability("ignoreProtectedModeSettings", true);
        capabilities.setCapability("disable-popup-blocking", true);

        capabilities.setJavascriptEnabled(true);

        return capabilities;
    }

    protected static DesiredCapabilities getChromeCapabilities(boolean headless) {

        ChromeOptions chromeOptions = new ChromeOptions();
        // With headless false a visible browser window opens.
        if (headless) {
            chromeOptions.addArguments("--headless");
        }

        chromeOptions.addArguments("--local-to-remote-url-access=true", "--webdriver-loglevel=INFO");

        chromeOptions.addArguments("--allow-insecure-localhost=true");
        chromeOptions.addArguments("--no-sandbox");
        // Excluding enable-automation stops Chrome from getting the switch the driver would
        // otherwise add.
        chromeOptions.setExperimentalOption("excludeSwitches", new String[]{"enable-automation"});

        DesiredCapabilities capabilities = DesiredCapabilities.chrome();
        capabilities.setCapability(ChromeOptions.CAPABILITY, chromeOptions);

        capabilities.setJavascriptEnabled(true);
        capabilities.setCapability("takesScreenshot", true);
        capabilities.setCapability("cssSelectorsEnabled", true);
        capabilities.setCapability("browserName", "chrome");
        // Unlike the IE set, unhandled prompts are ignored rather than accepted.
        capabilities.setCapability("unhandledPromptBehavior", UnexpectedAlertBehaviour.IGNORE);
        return capabilities;
    }

    /**
     * A reduced Chrome set: no headless switch whatever the flag, only --no-sandbox as an
     * argument, and no prompt behaviour.
     */
    protected static DesiredCapabilities getChromeCapabilitiesCiti(boolean headless) {

        DesiredCapabilities capabilities = DesiredCapabilities.chrome();
        capabilities.setJavascriptEnabled(true);
        capabilities.setCapability("takesScreenshot", true);
        capabilities.setCapability("cssSelectorsEnabled", true);
        capabilities.setCapability("browserName", "chrome");

        ChromeOptions chromeOptions = new ChromeOptions();
        chromeOptions.addArguments("--no-sandbox");
        capabilities.setCapability(ChromeOptions.CAPABILITY, chromeOptions);

        return capabilities;
    }







}
