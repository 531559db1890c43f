/*
 * Moves the driver's focus into a frame of the current page, named by the action, so later element
 * lookups search that frame's document.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.frame.SwitchFrame;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchFrameExecuter extends ActionExecuter<SwitchFrame> {

	private Logger logger = LoggerFactory.getLogger(SwitchFrameExecuter.class);

	public SwitchFrameExecuter(WebDriver driver, SwitchFrame action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
		// Selenium's frame(String) matches a frame by name or id and throws NoSuchFrameException
		// when neither is found.
		SwitchFrame switchFrame = getAction();
		logger.debug("SwitchFrameExecuter - " + switchFrame);

		// switch to frame
		getDriver().switchTo().frame(switchFrame.getName());
	}

}
