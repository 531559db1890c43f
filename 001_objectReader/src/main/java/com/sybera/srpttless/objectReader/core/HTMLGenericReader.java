/*
 * Reads and drives HTML pages through Selenium WebDriver. init makes sure the shared driver is
 * live, optionally replays the input's actions to reach the target screen, and stores the xpath
 * strategy. scan then collects elements of the requested tag types on the page and, recursively,
 * inside iframes, and converts them to ObjectDetail on a thread pool, each task using a driver
 * borrowed from the inherited driverPool when one exists. Other entry points validate or highlight
 * saved xpaths, record browser events through an injected script, read values, take screenshots
 * and run actions. Most entry points quit the driver in a finally block when the input asks for
 * cleanup, and the next initDriver call replaces a quit driver.
 */
package com.sybera.srpttless.objectReader.core;

import com.sybera.srpttless.objectReader.actionExecuter.ExecutionLogger;
import com.sybera.srpttless.objectReader.actionExecuter.HtmlExecuterFactory;
import com.sybera.srpttless.objectReader.core.driverManager.PooledWebdriverFactory;
import com.sybera.srpttless.objectReader.core.driverManager.WebDriverPool;
import com.sybera.srpttless.objectReader.core.driverManager.WebReader;
import com.sybera.srpttless.objectReader.core.driverManager.WebdriverDriverBuilder;
import com.sybera.srpttless.objectReader.core.elementDetails.ElementDetailsBuilder;
import com.sybera.srpttless.objectReader.core.elementDetails.XpathGenerator;
import com.sybera.srpttless.objectReader.core.elementDetails.XpathStrategy;
import com.torlelor.sl.domain.EventLogger;
import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.Window;
import com.torlelor.sl.domain.ui.Action;
import com.torlelor.sl.domain.ui.ObjectDetail;
import com.torlelor.sl.domain.ui.ScreenDetails;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.SessionId;
import org.openqa.selenium.support.pagefactory.ByAll;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply the pool size and the loadRemoteWebDriver hook; everything else shares the
 * single driver field.
 */
abstract class HTMLGenericReader extends WebReader{

	private Logger logger = LoggerFactory.getLogger(HTMLGenericReader.class);

	/**
	 * url and session_id are only read by getWebDriverPool, which passes them to
	 * PooledWebdriverFactory.
	 */
	protected URL url;
	protected SessionId session_id ;
	
	protected DriverType driverType ;
	
	/**
	 * Replaced by initDriver once it has quit, so callers must not keep their own reference across
	 * calls that may clean up.
	 */
	protected WebDriver driver;
	protected final HtmlExecuterFactory executerFactory;
	
	protected boolean headless;
	
	/**
	 * Set by init and read by every ProcessWebElement task when generating xpaths, so scan must
	 * call init before convert runs.
	 */
	protected XpathStrategy strategy;
	
	/**
	 * The driver is created right away; initDriver later keeps it as long as it still answers.
	 */
	HTMLGenericReader(DriverType driverType, boolean headless){
		
		this.driverType = driverType;	
		this.headless = headless;
		this.executerFactory = new HtmlExecuterFactory();
		
		driver = WebdriverDriverBuilder.getDriver(driverType, headless);
		
	}
	/**
	 * Runs at garbage collection and closes the inherited driver pool before the superclass
	 * finalizer.
	 */
	@Override
	protected void finalize() throws Throwable {
		driverPool.close();
		super.finalize();
	}
	
	/**
	 * After this, hasQuit reports the driver as gone, so the next init builds a fresh one.
	 */
	@Override
	public void quit() {
		driver.quit();
	}
	
	
	/**
	 * The order matters: the driver must be live before actions are replayed on it, and the
	 * strategy is stored only when the transition did not throw.
	 */
	protected void init(ObjectSearchInput input) {
		
		logger.info("Input as >> " + input);
		
		this.initDriver();
		
		if(input.isTransitionRequired())
			this.goToTargetScreen(input,driver);
		
		this.strategy = input.getStrategy();
	}
	
	/**
	 * Three cases: no driver yet, so build one; a dead driver, so quit and rebuild it; a live
	 * driver, so reuse it as is.
	 */
	protected void initDriver() {
		
		long start = System.currentTimeMillis();

		if(driver == null)
			driver = WebdriverDriverBuilder.getDriver(driverType, headless);
		else if(hasQuit(driver)) {
			driver.quit();
			driver = WebdriverDriverBuilder.getDriver(driverType, headless);
		}
				
		long end = System.currentTimeMillis();
		
		float sec = (end - start)/1000F;
		logger.info("Primary Driver initialized >> "+"in ["+sec+" s]");
		
	}
	
	/**
	 * Any Throwable from the driver setup or the action replay becomes false instead of reaching
	 * the caller.
	 */
	@Override
	public boolean moveTo(ObjectSearchInput input) {
		
		try {
			this.init(input) ;
			
			return true;
		}catch(Throwable t) {
			return false;
		}finally {
			 // Cleanup runs even when the move failed, so a failed move with cleanup leaves no
			 // live driver.
			 if(input.isCleanAfterUse()) {
				logger.info("After process cleanup starting >>");
				driver.manage().deleteAllCookies();
				driver.quit();
			 }
		}
	}
	
	/**
	 * Returns the subset of objectDetails whose xpath finds no element, in input order; found ones
	 * are highlighted green and get their stored details refreshed as a side effect.
	 */
	@Override
	public List<ObjectDetail> validate(ObjectSearchInput input ,List<ObjectDetail> objectDetails ,String refScreen){

		List<ObjectDetail> invalidObjectDetails = new LinkedList<>();
		
		try {
			// Without a transition, init is skipped, so the driver is used in whatever state the
			// previous call left it.
			if(input.isTransitionRequired())
				this.init(input);
			
			long start = System.currentTimeMillis();
			
			for(ObjectDetail objectDetail:objectDetails) {
					if(!isPresent(objectDetail,driver,true,true,refScreen)) {
						invalidObjectDetails.add(objectDetail);
					}
			}
			long end = System.currentTimeMillis();
			float sec = (end - start)/1000F;
			logger.info("Validation process completed in >> "+"in ["+sec+" s]");
		} finally{
			 if(input.isCleanAfterUse()) {
				logger.info("After process cleanup starting >>");
				driver.manage().deleteAllCookies();
				driver.quit();
			 }
		}
		
		return invalidObjectDetails;
	}
	
	
	
	
	/**
	 * Every element matched by each xpath, not only the first, is painted yellow and given that
	 * xpath as its tooltip.
	 */
	@Override
	public void highlight(ObjectSearchInput input ,List<ObjectDetail> objectDetails) {

		try {
			long start = System.currentTimeMillis();
			
			if(input.isTransitionRequired())
				this.init(input);
			
			for(ObjectDetail objectDetail:objectDetails) {
				List<WebElement> eles = driver.findElements(By.xpath(objectDetail.getXpath()));
				for(WebElement ele:eles) {
					this.lightupYellow(ele,driver);
					this.addToolTip(ele, driver, objectDetail.getXpath());
				}
			}
			long end = System.currentTimeMillis();
			float sec = (end - start)/1000F;
			logger.debug("highigheted >> "+"in ["+sec+" s]");
		}finally{
			 if(input.isCleanAfterUse()) {
				logger.info("After process cleanup starting >>");
				driver.manage().deleteAllCookies();
				driver.quit();
			 }
		}
	}
	
	
	
	
	/**
	 * The injected script keeps its event list in the page's window, so only events on the current
	 * document after this call are captured.
	 */
	@Override
	public void startRecord(ObjectSearchInput input) {
		this.init(input);
		
		JavascriptExecutor js = (JavascriptExecutor)driver;
		// Listeners are registered with capture set to true, so they see events before page
		// handlers can stop them; each entry is [timestamp, type, payload], and for clicks the
		// payload is a list of "name:value" strings plus "type:<tag>".
		js.executeScript("window.getAttributes = function(e){"
				+"	var s = []; "
				+"	var attrs = e.attributes;"
				+"	for (var l = 0; l < attrs.length;++l)"
				+"		{ var a = attrs[l]; "
				+"		\ts.push(a.name + ':' + a.value); "
				+"		} ;"
				+"		 s.push('type:' + e.tagName.toLowerCase());"
				+"	return s;"
				+"};"
				+"	 var events = []; "
				+"	("
				+"	function(){ "
				+"	window.addEventListener('click', function (e) { events.push([+new Date(), 'click', getAttributes(e.target || e.srcElement)]); }, true);"
				+"	window.addEventListener('input', function (e) { events.push([+new Date(), 'input', e.target]); }, true);"
				+"	window.addEventListener('submit', function (e) { events.push([+new Date(), 'submit', e.target]); }, true);"
				+"	window.addEventListener('select', function (e) { events.push([+new Date(), 'select', e.target]); }, true);"
				+"	})();"
				+"	window._getScriptLessEvents = function() { return events; };");
		
		this.addMessage(driver, "Recording Started!");
		
		logger.info("Recording started >> ");
	}
	
	/**
	 * Must follow startRecord on the same document, because it calls the window function that
	 * startRecord defined.
	 */
	@Override
	public List<Action> getRecorderActions() {
		
        JavascriptExecutor js = (JavascriptExecutor) driver;
        List<List<Object>> events = (List<List<Object>>) js.executeScript("return window._getScriptLessEvents()");
        List<Action> actions = new LinkedList<>();
		events.forEach(e->{
			// Index 1 of each event entry is the event type, for example "click"; the timestamp
			// and payload are not carried into the Action.
			String type = (String) e.get(1);
			
			Action action = new Action();
			action.setAction(type);
			
			actions.add(action);
			
		});
		System.out.println("*****>"+events);
		return actions;
	}
	
	/**
	 * Maps each id to the values of all elements its xpath matches, in document order; an xpath
	 * that matches nothing maps to an empty list.
	 */
	@Override
	public Map<String /*Key*/,List<String> /*Data*/>  scanForXpathValue(ObjectSearchInput input ,Map<String /*ID*/ ,String/*Xpath*/> xpaths,EventLogger eventLogger) 
			throws Exception {

		Map<String, List<String>> dataMap = new HashMap<>();
		
		try {
			// Actions are replayed through executeWithLog, so each step is reported to eventLogger
			// and a failing step does not stop the rest.
			if(input.isTransitionRequired())
				this.executeWithLog(input.getActions(),eventLogger);
			
			for(Map.Entry<String,String> xpathEntry:xpaths.entrySet()) {
				List<WebElement> eles = driver.findElements(By.xpath(xpathEntry.getValue()));
				
				List<String> data = new LinkedList<>();
				
				for(WebElement ele:eles) {
					// The value attribute wins over visible text, so an input field reports what
					// was typed rather than its label text.
					String value = null;
					if(ele.getAttribute("value") != null) 
						value = ele.getAttribute("value");
					else if(ele.getText() != null) 
						value = ele.getText();
					
					data.add(value);
				}
				
				dataMap.put(xpathEntry.getKey(), data);
			}
			
			
		} finally{
			 if(input.isCleanAfterUse()) {
				logger.info("After process cleanup starting >>");
				driver.manage().deleteAllCookies();
				driver.quit();
			 }
		}
		
		return dataMap;
	}
	
	/**
	 * Declared final so that every subclass uses the same order: init, then the remote hook, then
	 * the recursive collection.
	 */
	@Override
	public final ScreenDetails scan(ObjectSearchInput input) 
			throws Exception, Error {
		
		long start = System.currentTimeMillis();
		
		ScreenDetails screenDetails = null;
		
		
		
		try {
			this.init(input);
			
			// Subclass hook, given the primary driver after navigation and before any element is
			// converted.
			this.loadRemoteWebDriver(driver);
			
			// A null frame path starts the recursion at the top document.
			List<ObjectDetail> objectDetails = findObjectRec(input.getTypesToFind(),driver,null);
			
			screenDetails = new ScreenDetails(0, driver.getTitle(), "", 0,null);
			
			screenDetails.setObjectDetails(objectDetails);
			
			screenDetails.setObjectCount(objectDetails.size());
			
			logger.debug("Screen Details >> " + screenDetails);
			
			if(driverPool!= null) {
				logger.debug("Pool Borrowed Count>> ["+ driverPool.getBorrowedCount()+"]");
				logger.debug("Pool Created Count>> ["+ driverPool.getCreatedCount()+"]");
				logger.debug("Pool Idle Count>> ["+ driverPool.getNumIdle()+"]");
			}

			long end = System.currentTimeMillis();
			float sec = (end - start)/1000F;
			logger.info("Reading process completed in >> "+"in ["+sec+" s]");
		}finally{
			if(input.isCleanAfterUse()) {
				logger.info("After process cleanup starting >>");
				driver.manage().deleteAllCookies();
				driver.quit();
			}
		}

		return screenDetails;
	}
	

	protected List<WebElement> getFrames(WebDriver localDriver) {
		return localDriver.findElements(By.tagName("iframe"));
	}

	/**
	 * Collects matching elements in the current browsing context, then descends into each iframe,
	 * tagging nested results with a framePath attribute; the driver is switched back to the parent
	 * after each frame, so the caller's context is unchanged on return.
	 */
	protected List<ObjectDetail> findObjectRec(List<Type> types ,WebDriver localDriver,Stack<ObjectDetail> framePath) 
			throws InterruptedException {
		

		long start = System.currentTimeMillis();
		if(framePath == null) {
			framePath = new Stack<>();
		}
		
		List<ObjectDetail> objects = this.convert(findObjectByType(types ,localDriver));
		
		List<WebElement> frames = getFrames(localDriver);
		
		for(WebElement frame:frames) {
			//collect the objects inside each frame recursively
			int depth = framePath.size();
			try {
				
				// The frame's own details are taken before switching into it, while the iframe
				// element is still reachable from the current context.
				ObjectDetail frameDetails = new ProcessWebElement(frame).call();
		
				localDriver.switchTo().frame(frame);
				
				framePath.push(frameDetails);
				
				List<ObjectDetail> localObject = findObjectRec(types,localDriver,framePath); 
				
				// For example, one frame with html id "login" gives each object found inside it
				// the framePath "%login".
				for(ObjectDetail lo:localObject) {
					lo.getAttributes().put("framePath", getFramePathStr(framePath));	
				}
				
				objects.addAll(localObject);
				
				// The pop and the parentFrame switch must pair with the push and switch above, or
				// later sibling frames would be searched from inside this one.
				framePath.pop();
				localDriver.switchTo().parentFrame();
			}catch(Exception e) {
				logger.error("Not able to process current frame");
				// back out of the frame it had moved into, so the next frames are read from here
				if(framePath.size() > depth) {
					framePath.pop();
					localDriver.switchTo().parentFrame();
				}
			}
		}
		
		long end = System.currentTimeMillis();
		float sec = (end - start)/1000F;
		
		// The innermost frame on the stack names the context being logged; at the top level the
		// prefix is empty.
		String log = framePath.isEmpty() ? "":"For frame ["+framePath.peek().getHtmlId() + "]" ;
		log+= "web elements collected >> "+ "in ["+sec+" s] for element count ["+ objects.size()+"]";
		
		logger.info(log);
		
		return objects;
	}
	
	/**
	 * Builds the path from the bottom of the stack to the top, prefixing each html id with "%", so
	 * a stack of frames "a" then "b" gives "%a%b".
	 */
	protected String getFramePathStr(Stack<ObjectDetail> framePath) {
		StringBuilder pathBuilder = new StringBuilder();
		
		framePath.forEach(fp->{
			pathBuilder.append("%"+fp.getHtmlId());
		});
		
		return pathBuilder.toString();
	}
	
	/**
	 * One tag-name locator per requested type, combined with ByAll, so an element matching any one
	 * of the tags is returned.
	 */
	protected List<WebElement> findObjectByType(List<Type> types ,WebDriver localDriver) {

		List<By> bys = new LinkedList<>();
		
		types.forEach(t->{
			bys.add(By.tagName(t.getValue()));
		});
		
		List<WebElement> webElements = localDriver.findElements(new ByAll(bys.toArray(new By[bys.size()])));
		
		return webElements;
	}
	
	protected abstract void loadRemoteWebDriver(WebDriver remoteDriver);
	
	/**
	 * The pool size comes from the subclass through getPoolSize, the same number convert uses for
	 * its threads.
	 */
	protected WebDriverPool getWebDriverPool() {
		return new WebDriverPool(new PooledWebdriverFactory(driverType, session_id, url),getPoolSize());
	}
	
	/**
	 * Every action executer is built before any runs; they then run in list order, and an
	 * exception from go stops the remaining actions.
	 */
	protected void goToTargetScreen(ObjectSearchInput input,WebDriver localDriver) {
	
		long start = System.currentTimeMillis();
		
		
		input.getActions().stream().map(e-> getFactory().getActionExecuter(localDriver, e)
		).collect(Collectors.toList()).forEach(e->{
			e.go();
		});	
		long end = System.currentTimeMillis();
		float sec = (end - start)/1000F;
		logger.info("Reached target screen >> "+"in ["+sec+" s]");
		
	}
	
	protected List<WebElement> findObject(ObjectSearchInput input,WebDriver localDriver) {
		
		long start = System.currentTimeMillis();

		List<WebElement> webElements = findObjectByType(input.getTypesToFind(),localDriver);
		
		long end = System.currentTimeMillis();
		float sec = (end - start)/1000F;
		logger.info("Web elements collected >> "+"in ["+sec+" s] for element count ["+ webElements.size()+"]");
	
		return webElements;
		
	}
	
	
	protected void lightupGreen(WebElement ele,WebDriver localDriver) {
		JavascriptExecutor js = (JavascriptExecutor)driver;
		js.executeScript("arguments[0].setAttribute('style', 'background: green; border: 1px solid red;');", ele );
	}
	
	protected void lightupYellow(WebElement ele,WebDriver localDriver) {
		JavascriptExecutor js = (JavascriptExecutor)driver;
		js.executeScript("arguments[0].setAttribute('style', 'background: yellow; border: 1px solid red;');", ele );
	}
	
	protected void addButton(WebDriver localDriver) {
		
		JavascriptExecutor js = (JavascriptExecutor)driver;
		
		String innerHtml = "<div class=''>"
				+"\t\t<div style='align-items: center; display: flex; height: 44px; justify-content: center; line-height: 44px; padding: 0 18px; text-align: center;'>"
				+"\t\t\t<span style='display: flex; padding: 0 10px;'>Was this page helpful?</span>"
				+"\t\t</div>"
				+"\t\t<div style='background-color: #fff; display: flex; justify-content: space-evenly;'>"
				+"\t\t\t<a id='rate-up' href='#' onclick='(function(){"
				+"\t\t\t\t\t\t\t\t\t\t\tvar xhttp = new XMLHttpRequest();"
				+"\t\t\t\t\t\t\t\t\t\t\tvar url = 'http://google.com/';"
				+"\t\t\t\t\t\t\t\t\t\t\txhttp.open('GET',url);"
				+"\t\t\t\t\t\t\t\t\t\t\txhttp.onreadystatechange = function() {"
				+"\t\t\t\t\t\t\t\t\t\t\t};"
				+"\t\t\t\t\t\t\t\t\t\t\txhttp.send();"
				+"\t\t\t\t\t\t\t\t\t\t\treturn false;"
				+"})();"
				+"\t\t\t\t\t\t\t\t\t\t\treturn false;"
				+"'>"
				+"\t\t\t\tYes"
				+"\t\t\t</a>"
				+"\t\t\t<a id='rate-down'>No</a>"
				+"\t\t</div>"
				+"\t\t<div class='deluge-body'></div>"
				+"</div>";
		
		js.executeScript("var parentdiv=document.createElement('div');"
				+"parentdiv.id = 'scr_command_parent';"
				+"parentdiv.style = 'background-color: lightblue;"
 				+"border-radius: 4px 4px 0 0;"
 				+"bottom: 10px;"
 				+"box-shadow: 0 16px 60px 0 rgba(86,91,115,.2);"
 				+"color: #fff;"
 				+"font-family:Akzidenz,sans-serif;"
 				+"font-size:14px;"
 				+"line-height: 24px;"
 				+"position: fixed;"
 				+"right: 20px;"
 				+"transition: width .3s;"
 				+"z-index: 100';"
				+"document.body.appendChild(parentdiv);"
				+"parentdiv.innerHTML = \""+innerHtml+"\";");
		
	}
	
	/**
	 * msg is spliced into a double-quoted script string, so it must contain no double quote or
	 * line break to keep the injected script valid.
	 */
	protected void addMessage(WebDriver localDriver,String msg) {
		
		JavascriptExecutor js = (JavascriptExecutor)driver;
		
		String innerHtml = "<div class=''>"
				+"\t\t<div style='align-items: center; display: flex; height: 44px; justify-content: center; line-height: 44px; padding: 0 18px; text-align: center;'>"
				+"\t\t\t<span style='display: flex; padding: 0 10px;'>ScriptLess Lite</span>"
				+"\t\t</div>"
				+"\t\t<div style='background-color: #fff; display: flex; justify-content: space-evenly;'>"
				+ msg
				+"\t\t</div>"
				+"\t\t<div class='deluge-body'></div>"
				+"</div>";
		
		js.executeScript("var parentdiv=document.createElement('div');"
				+"parentdiv.id = 'scr_command_parent';"
				+"parentdiv.style = 'background-color: lightblue;"
 				+"border-radius: 4px 4px 0 0;"
 				+"bottom: 10px;"
 				+"box-shadow: 0 16px 60px 0 rgba(86,91,115,.2);"
 				+"color: #fff;"
 				+"font-family:Akzidenz,sans-serif;"
 				+"font-size:14px;"
 				+"line-height: 24px;"
 				+"position: fixed;"
 				+"right: 20px;"
 				+"transition: width .3s;"
 				+"z-index: 100';"
				+"document.body.appendChild(parentdiv);"
				+"parentdiv.innerHTML = \""+innerHtml+"\";");
		
	}
	
	/**
	 * JSON.stringify quotes the text, so an xpath //div[1] appears in the tooltip as "//div[1]"
	 * with the quotes.
	 */
	protected void addToolTip(WebElement ele,WebDriver localDriver,String display) {
		JavascriptExecutor js = (JavascriptExecutor)driver;
		// the text is handed over as a script argument, not spliced into the script
		js.executeScript("arguments[0].setAttribute('title', JSON.stringify(arguments[1]));", ele, display );
	}
	
	/**
	 * Checks only the first element the xpath finds; NoSuchElementException is the one case that
	 * reports the object as absent.
	 */
	protected boolean isPresent(ObjectDetail objectDetail ,WebDriver localDriver, boolean toHighlight, boolean captureDetails,String refScreen) {
		
		try {
			
			WebElement ele = localDriver.findElement(By.xpath(objectDetail.getXpath()));
			
			if(toHighlight) {
				
				String display = objectDetail.getAttributes().get("logicalNm");
				
				// The tooltip shows the logicalNm attribute when set, otherwise the xpath.
				display = (display == null)?objectDetail.getXpath():display;
				
				this.lightupGreen(ele, localDriver);
				this.addToolTip(ele, localDriver, display);
				
			}
			
			if(captureDetails) {
				
					// Copies freshly read details over the stored ones, including an xpath
					// regenerated with the current strategy, so the saved xpath may change.
					ObjectDetail detail = new ProcessWebElement(ele).call();
					
					objectDetail.setAttributes(detail.getAttributes());
					objectDetail.setHtmlClass(detail.getHtmlClass());
					objectDetail.setHtmlId(detail.getHtmlId());
					objectDetail.setHtmlNm(detail.getHtmlNm());
					objectDetail.setHtmlTxt(detail.getHtmlTxt());
					objectDetail.setHtmlType(detail.getHtmlType());
					objectDetail.setXpath(detail.getXpath());
				
			}
			
			// Without an explicit reference screen, the page title at check time is stored as
			// refScreen.
			if(refScreen == null) {
				objectDetail.getAttributes().put("refScreen",localDriver.getTitle());
			}else
				objectDetail.getAttributes().put("refScreen",refScreen);
			
			return true;
			
		}catch(NoSuchElementException e) {
			return false;
		}catch(Exception e) {
			logger.error(e.getMessage());
			
		}
		
		return true;
		
	}
	
	/**
	 * Probes the session with getTitle. UnhandledAlertException is itself a WebDriverException, so
	 * it must be caught first: an open alert means the session is alive.
	 */
	protected boolean hasQuit(WebDriver driver) {
		try {
			driver.getTitle();
			return false;
		}catch(UnhandledAlertException e) {
			return false;
		}catch(WebDriverException e) {
			return true;
		}
	 }

	protected abstract int getPoolSize();
	
	/**
	 * Converts elements in parallel with getPoolSize threads, which must be at least 1 for
	 * newFixedThreadPool. Futures are read in submission order, so the output keeps element order,
	 * with failed elements logged and left out.
	 */
	protected List<ObjectDetail> convert(List<WebElement> elements) throws InterruptedException {
		
		long start = System.currentTimeMillis();
		
		int threadCount = getPoolSize();
		logger.info("Thread count ["+threadCount+"]");		

		ExecutorService executor = Executors.newFixedThreadPool(threadCount);		

		List<Future<ObjectDetail>> resultList = new LinkedList<>();
		
		for(WebElement webElement:elements) {
			
			Future<ObjectDetail> future = executor.submit(new ProcessWebElement(webElement));
			
			resultList.add(future);
		}
		
		// shutdown lets the queued tasks finish but accepts no new ones, so the pool threads end
		// once the last element is converted.
		executor.shutdown();
		
		List<ObjectDetail> elementDetails = new LinkedList<>();
		
		// get blocks until each task finishes; an interrupt while waiting propagates as
		// InterruptedException.
		for(Future<ObjectDetail> future : resultList){
			try {
				elementDetails.add(future.get());
			} catch (ExecutionException e1) {
				logger.error("",e1);
			}
		}
				
		
		long end = System.currentTimeMillis();
		float sec = (end - start)/1000F;

		logger.info("Web elements converted to Objects>> found objects ["+elementDetails.size()+"]  "+"in ["+sec+" s]");

		return elementDetails;
		
	}
	
	
	
	/**
	 * A Callable for one element. It is also called directly on the current thread for frame and
	 * validation details.
	 */
	class ProcessWebElement implements Callable<ObjectDetail>{

		private WebElement webElement;
		
		/**
		 * Each task gets its own ThreadLocal objects, so every task ends up with its own builder
		 * and generator, whichever thread runs it.
		 */
		private ThreadLocal<ElementDetailsBuilder> elementDetailsBuilder ;
		private ThreadLocal<XpathGenerator> xpathGenerator ; 
		
		public ProcessWebElement(WebElement webElement) {
			this.webElement = webElement;
			elementDetailsBuilder = new ThreadLocal<ElementDetailsBuilder>() {
	            @Override
	            protected ElementDetailsBuilder initialValue() {
	                return new ElementDetailsBuilder();
	            }
	        };
	        
	        xpathGenerator = new ThreadLocal<XpathGenerator>() {
	            @Override
	            protected XpathGenerator initialValue() {
	                return new XpathGenerator();
	            }
	        };
		}
		
		
		@Override
		public ObjectDetail call() throws Exception {
			return this.getElementDetail(webElement);
		}
		
		/**
		 * The driver is either borrowed from the pool for the length of this call or, with no
		 * pool, the shared primary driver.
		 */
		protected ObjectDetail getElementDetail(WebElement e)
				throws Exception {
			
			WebDriver localDriver = null;
		
			try {
				// Borrowing gives each parallel task its own session to query element details.
				if(driverPool!=null) {
					localDriver = driverPool.borrowObject();
					logger.debug("Driver borrowed from pool : "+localDriver.hashCode());
				}
				else
					localDriver = driver;

				ObjectDetail detail = elementDetailsBuilder.get().convertElementDetail(e,localDriver,false);
					
				String xpath = xpathGenerator.get().getXpath(detail,e,localDriver,elementDetailsBuilder.get(),strategy);
					
				detail.setXpath(xpath);
				
				logger.debug(" Object details >> " + detail);
					
				return detail;
			}catch(Exception e1) {
				e1.printStackTrace();
				throw e1;
			}finally{
				// The borrowed driver goes back to the pool on both success and failure, so a
				// failing element does not drain the pool.
				if(driverPool!=null) {
					driverPool.returnObject(localDriver);
				}
			}

			
		}
	}
	
	protected HtmlExecuterFactory getFactory() {
		return executerFactory;
	}
	
	/**
	 * Starts at 1024x800 and grows the window in whichever direction still scrolls before
	 * capturing, so more of the page fits in one shot.
	 */
	@Override
	public File takeScreenshot(ObjectSearchInput input) 
			throws Exception {
		
		File srcFile = null;
		try {
			long start = System.currentTimeMillis();
			
			this.init(input);
			
			Dimension targetSize = new Dimension(1024, 800);
			
			driver.manage().window().setSize(targetSize);
			
			int finalWidth = 1024, finalHeight = 800;
			
			boolean verticalBarPresent = (Boolean) ((JavascriptExecutor) driver)
					.executeScript("return document.documentElement.scrollHeight>document.documentElement.clientHeight;");
			
			boolean horizontalBarPresent = (Boolean) ((JavascriptExecutor) driver)
					.executeScript("return document.documentElement.scrollWidth>document.documentElement.clientWidth;");
			
			int fold = 2;
			
			// fold takes the values 2, 3 and 4, so there are at most three resizes: a page that
			// scrolls only vertically tries heights 1600, 2400 and 3200 at width 1024, stopping
			// early once its scrollbar disappears.
			while (fold < 5 &&  (horizontalBarPresent || verticalBarPresent )) {
			
				int width = finalWidth, height = finalHeight;
				
				if (horizontalBarPresent) {
					width = finalWidth * fold;
				} else
					finalWidth = width;
				
				if (verticalBarPresent) {
					height = finalHeight * fold;
				} else
					finalHeight = height;
				
				targetSize = new Dimension(width, height);
				
				driver.manage().window().setSize(targetSize);
				
				horizontalBarPresent = (Boolean) ((JavascriptExecutor) driver)
						.executeScript("return document.documentElement.scrollWidth>document.documentElement.clientWidth;");
				verticalBarPresent = (Boolean)((JavascriptExecutor) driver)
						.executeScript("return document.documentElement.scrollHeight>document.documentElement.clientHeight;");
				
				fold++;
			}
			
			TakesScreenshot scrShot =((TakesScreenshot)driver);

		    //Call getScreenshotAs method to create image file
		            
			srcFile=scrShot.getScreenshotAs(OutputType.FILE);
			long end = System.currentTimeMillis();
			float sec = (end - start)/1000F;
			logger.info("Screeshot captured in >> "+"in ["+sec+" s]");
			
		} finally{
			 if(input.isCleanAfterUse()) {
				logger.info("After process cleanup starting >>");
				driver.manage().deleteAllCookies();
				driver.quit();
			 }
		}	
		
		return srcFile;
	}
	
	/**
	 * Runs on the current driver without navigation or cleanup; each action's failure is logged
	 * and the next action still runs.
	 */
	@Override
	public void executeWithLog(List<IAction> actions,EventLogger eventLogger) 
			throws Exception {
		long start = System.currentTimeMillis();
		ObjectSearchInput input = new ObjectSearchInput();
		
		input.setCleanAfterUse(false);
		input.setTransitionRequired(false);
		
		this.init(input);
		
		ExecutionLogger execlogger = new ExecutionLogger();
		

		// All executers are created up front and then run in order through ExecutionLogger, which
		// reports to eventLogger.
		actions.stream().map(e->
				getFactory().getActionExecuter(driver, e))
				.collect(Collectors.toList()).forEach(e-> {
					try {
						execlogger.execute(e, eventLogger);
					} catch (Throwable t) {
						logger.error(t.getMessage());
					}
				});
		
		long end = System.currentTimeMillis();
		float sec = (end - start)/1000F;
		logger.info("Executed in >> "+"in ["+sec+" s]");
	}
	
	/**
	 * Performs action on web page.
	 */
	@Override
	public void execute(IAction action) throws Exception {
		// Unlike executeWithLog, an exception from the single action reaches the caller.
		long start = System.currentTimeMillis();
		ObjectSearchInput input = new ObjectSearchInput();
		
		input.setCleanAfterUse(false);
		input.setTransitionRequired(false);
		
		this.init(input);	
		
		getFactory().getActionExecuter(driver, action).go();

		long end = System.currentTimeMillis();
		float sec = (end - start)/1000F;
		logger.info("Executed in >> "+"in ["+sec+" s]");
	}
	
	/**
	 * Lists every window handle with its title, then restores the window that was current on
	 * entry.
	 */
	@Override
	public List<Window> getAllWindows() {
		
		String currentHandler = driver.getWindowHandle(); 
		
		List<Window> windows = new LinkedList<>();
		
		Set<String> handles = driver.getWindowHandles();
		
		// Switching is needed because the title can only be read from the window the driver is
		// focused on.
		for(String handle:handles) {
			driver.switchTo().window(handle);
			Window window = new Window();
			window.setHandler(driver.getWindowHandle());
			window.setTitle(driver.getTitle());
			
			windows.add(window);
		}
		
		// Without switching back, later calls would act on whichever window came last in the
		// handle set.
		driver.switchTo().window(currentHandler);
		
		return windows;
	}
	
	/**
	 * Reads the focused window only, without switching.
	 */
	@Override
	public Window getCurrentWindow() {
		
		Window window = new Window();
		window.setHandler(driver.getWindowHandle());
		window.setTitle(driver.getTitle());
		
		return window;
	}
	
	
}
