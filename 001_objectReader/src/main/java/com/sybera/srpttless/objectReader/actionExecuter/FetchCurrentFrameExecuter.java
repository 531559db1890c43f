/*
 * Reads and logs the name of the browsing context the driver is currently focused on.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.frame.FetchCurrentFrame;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FetchCurrentFrameExecuter extends ActionExecuter<FetchCurrentFrame> {

	private Logger logger = LoggerFactory.getLogger(FetchCurrentFrameExecuter.class);


	public FetchCurrentFrameExecuter(WebDriver driver, FetchCurrentFrame action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
		FetchCurrentFrame fetchCurrentFrame = getAction();

		logger.debug("FetchCurrentFrameExecuter - " + fetchCurrentFrame);

		// Ask the browser for the name of the frame the driver is currently in
		JavascriptExecutor jsExecutor = (JavascriptExecutor) getDriver();
		// The script runs in the current frame, so self.name is that frame's name. The value is
		// only logged and is neither returned nor stored.
		String currentFrame = (String) jsExecutor.executeScript("return self.name");
		logger.info("Current frame name >> " + currentFrame);
	}
}
