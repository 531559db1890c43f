/*
 * Moves the driver's focus up one frame level from the current frame, unlike a switch to the
 * default content, which leaves every frame at once.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.frame.SwitchFrameToParent;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchFrameToParentExecuter extends ActionExecuter<SwitchFrameToParent> {

	private Logger logger = LoggerFactory.getLogger(SwitchFrameToParentExecuter.class);

	public SwitchFrameToParentExecuter(WebDriver driver, SwitchFrameToParent action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
		// The action is fetched only for the debug log; at the top-level document, parentFrame
		// leaves focus where it is.
		SwitchFrameToParent switchFrameToParent = getAction();
		logger.debug("SwitchFrameToParentExecuter - " + switchFrameToParent);

		// switch to parent frame
		getDriver().switchTo().parentFrame();
	}

}
