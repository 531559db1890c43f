/*
 * Switches the driver to the first open window whose title equals the action's name. getAllWindows
 * visits every window to collect its handle and title, then go() scans that list in order and
 * switches by the stored handle; if no title matches, it throws a RuntimeException.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.window.SwitchWindowByTitle;
import com.torlelor.sl.domain.Window;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchWindowByTitleExecuter extends ActionExecuter<SwitchWindowByTitle> {
	
	private Logger logger = LoggerFactory.getLogger(SwitchWindowByTitleExecuter.class);

	public SwitchWindowByTitleExecuter(WebDriver driver, SwitchWindowByTitle action) {
		super(driver, action);
	}

	@Override
	public void go() throws Error {
		SwitchWindowByTitle switchWindow = getAction();
		logger.debug("SwitchWindowByTitleExecuter - " + switchWindow);
		
		List<Window> windows = getAllWindows();
		
		Iterator<Window> iterator = windows.iterator();
		while(iterator.hasNext()){
			Window window = iterator.next();
			
			// Title matching is exact and case-sensitive, unlike the handle lookup used when
			// switching by handle.
			if (window.getTitle().equals(switchWindow.getName())) {
				getDriver().switchTo().window(window.getHandler());
				return;
			}
			
		}
		
		throw new RuntimeException("Window with title [" + switchWindow.getName() + "] not found");
		
	}
	
	public List<Window> getAllWindows() {

        // Saves the window in focus, because reading titles requires switching into each window;
        // focus is restored after the loop, so callers see it unchanged.
        String currentHandler = getDriver().getWindowHandle();
        
        List<Window> windows = new LinkedList<>();

        Set<String> handles = getDriver().getWindowHandles();
        Iterator<String> iterator = handles.iterator();

        // visit each window to read its title, then return to the original one
        while (iterator.hasNext()) {
            getDriver().switchTo().window(iterator.next());
            Window window = new Window();
            // The handle is read back from the driver after switching, so it names the window just
            // visited.
            window.setHandler(getDriver().getWindowHandle());
            window.setTitle(getDriver().getTitle());
            
            windows.add(window);
        }
        getDriver().switchTo().window(currentHandler);
        
        return windows;
    }

}
