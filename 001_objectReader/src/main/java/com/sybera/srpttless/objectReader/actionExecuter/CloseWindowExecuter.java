package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.window.CloseWindow;

import java.util.Iterator;
import java.util.Set;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloseWindowExecuter extends ActionExecuter<CloseWindow> {

	private Logger logger = LoggerFactory.getLogger(CloseWindowExecuter.class);

	public CloseWindowExecuter(WebDriver driver, CloseWindow action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
		CloseWindow closeWindow = getAction();

		logger.debug("CloseWindowExecuter - " + closeWindow);

		Set<String> allWindowHandles = getDriver().getWindowHandles();
		// Compares each window handle to the action's name, ignoring case. Only the first match is
		// closed, and the method returns right after it.
		for(String handle : allWindowHandles){
			if(handle.equalsIgnoreCase(closeWindow.getName())){
				getDriver().switchTo().window(handle);		// Switch to window to be close, so that close command is executed in context of that window
				getDriver().close();
				
				// Switch to new window handle
				allWindowHandles = getDriver().getWindowHandles();
				if(!allWindowHandles.isEmpty()){
					// change to upcoming window, if any, else leave it on current window
					Iterator<String> iter = allWindowHandles.iterator();
					// The driver is still pointed at the closed handle, so it moves to the first
					// handle the set yields. If no windows remain, it is left as is.
					getDriver().switchTo().window(iter.next());					
				}
				return;
			}
		}
		
		// Window not found
		throw new RuntimeException("Window with name "+closeWindow.getName() +" not found");
	}

	
}
