/*
 * Declares the operations a browser-backed reader offers, plus a static factory that picks the
 * concrete reader from the driver type. The abstract methods, most of which take an
 * ObjectSearchInput, are all implemented by subclasses. driverPool is a protected field that
 * subclasses set and use.
 */
package com.sybera.srpttless.objectReader.core.driverManager;

import com.sybera.srpttless.objectReader.core.ApplicationType;
import com.sybera.srpttless.objectReader.core.ChromeHTMLReader;
import com.sybera.srpttless.objectReader.core.DriverType;
import com.sybera.srpttless.objectReader.core.IEHTMLReader;
import com.sybera.srpttless.objectReader.core.ObjectSearchInput;
import com.torlelor.sl.domain.EventLogger;
import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.Window;
import com.torlelor.sl.domain.ui.Action;
import com.torlelor.sl.domain.ui.ObjectDetail;
import com.torlelor.sl.domain.ui.ScreenDetails;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Reads and drives the screens of a web application through a browser */
public abstract class WebReader {

	protected WebDriverPool driverPool;

	/**
	 * applicationType is not consulted, and headless reaches only the Chrome reader, so an IE
	 * reader is built the same way whether or not headless is asked for.
	 */
	public static WebReader getInstance(ApplicationType applicationType, DriverType driverType, boolean headless) {
		switch (driverType) {
		case IE:
			return new IEHTMLReader();
		case CHROME:
		// Every DriverType constant other than IE falls through to a Chrome reader; a null
		// driverType throws NullPointerException at the switch instead of reaching this default.
		default:
			return new ChromeHTMLReader(headless);
		}
	}

	public abstract boolean moveTo(ObjectSearchInput input);

	public abstract ScreenDetails scan(ObjectSearchInput input) throws Exception, Error;

	public abstract List<ObjectDetail> validate(ObjectSearchInput input, List<ObjectDetail> objectDetails, String refScreen);

	public abstract void highlight(ObjectSearchInput input, List<ObjectDetail> objectDetails);

	public abstract void startRecord(ObjectSearchInput input);

	public abstract List<Action> getRecorderActions();

	public abstract Map<String, List<String>> scanForXpathValue(ObjectSearchInput input, Map<String, String> xpaths,
			EventLogger eventLogger) throws Exception;

	public abstract File takeScreenshot(ObjectSearchInput input) throws Exception;

	public abstract void executeWithLog(List<IAction> actions, EventLogger eventLogger) throws Exception;

	public abstract void execute(IAction action) throws Exception;

	public abstract List<Window> getAllWindows();

	public abstract Window getCurrentWindow();

	public abstract void quit();
}
