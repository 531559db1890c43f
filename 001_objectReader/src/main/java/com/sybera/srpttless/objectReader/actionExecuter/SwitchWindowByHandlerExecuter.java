/*
 * Switches the driver to the open window whose handle matches the name held by the action,
 * scanning the handles the driver reports and stopping at the first match.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.window.SwitchWindowByHandler;

import java.util.Iterator;
import java.util.Set;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchWindowByHandlerExecuter extends ActionExecuter<SwitchWindowByHandler> {
	
	private Logger logger = LoggerFactory.getLogger(SwitchWindowByHandlerExecuter.class);

	public SwitchWindowByHandlerExecuter(WebDriver driver, SwitchWindowByHandler action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
		SwitchWindowByHandler switchWindow = getAction();
		logger.debug("SwitchWindowHandlerExecuter - " + switchWindow);
		
		Set<String> allWindowHandles = getDriver().getWindowHandles();
		
		Iterator<String> iterator = allWindowHandles.iterator();
		while(iterator.hasNext()){
			String handle = iterator.next();
			
			// The comparison ignores case, so a stored handle that differs only in letter case
			// still matches.
			if (handle.equalsIgnoreCase(switchWindow.getName())) {
				getDriver().switchTo().window(handle);
				return;
			}
			
		}
		
		// Reached only when no handle matched; focus stays on the window that already had it.
		throw new RuntimeException("Window with handler [" + switchWindow.getName() + "] not found");
		
	}

}
