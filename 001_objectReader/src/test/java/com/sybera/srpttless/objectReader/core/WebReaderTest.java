/*
 * Drives one headless Chrome WebReader the way the CLI does: each step is an action name, xpath
 * and value that ActionFactory turns into an IAction, which the reader then executes. The reader
 * is opened once before all tests and quit after them. Every test begins with family.html freshly
 * loaded, so page state left by one test does not reach the next; window and frame focus are the
 * exceptions. Pages come from /site/ on the test classpath, and most checks read the text that the
 * page shows in span#out after a step.
 */
package com.sybera.srpttless.objectReader.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.sybera.srpttless.objectReader.action.ActionFactory;
import com.sybera.srpttless.objectReader.action.LoadURL;
import com.sybera.srpttless.objectReader.core.driverManager.WebReader;
import com.torlelor.sl.domain.AssertError;
import com.torlelor.sl.domain.EventLogger;
import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.Window;
import com.torlelor.sl.domain.ui.Action;
import com.torlelor.sl.domain.ui.ObjectDetail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriverException;

/** The library as the CLI joins it: a headless Chrome reader running the actions that ActionFactory makes */
class WebReaderTest {

	/**
	 * Shared by every test, so only one browser session exists; tests that change windows or
	 * frames must leave focus somewhere usable.
	 */
	static WebReader reader;

	/**
	 * Builds a classpath URL for the page, so the browser opens it directly without a web server.
	 */
	static String page(String name) {
		return WebReaderTest.class.getResource("/site/" + name).toString();
	}

	/**
	 * Action takes the action name last, after the xpath and value, which is the reverse of this
	 * helper's order; ActionFactory picks the IAction class from that name, for example
	 * "inputtxt".
	 */
	static IAction action(String action, String xpath, String value) {
		return ActionFactory.getActionDetailsV2(new Action(0, xpath, value, action));
	}

	static void run(String action, String xpath, String value) throws Exception {
		reader.execute(action(action, xpath, value));
	}

	/**
	 * Goes through the AssertEqual action, so a mismatch throws AssertError exactly like any other
	 * failed assertion.
	 */
	static void assertOut(String expected) throws Exception {
		run("AssertEqual", "//span[@id='out']", expected);
	}

	/**
	 * An input whose only action loads the named page; the scan, screenshot and record calls take
	 * it in place of a URL.
	 */
	static ObjectSearchInput onPage(String name) {
		ObjectSearchInput input = new ObjectSearchInput();
		input.setActions(Arrays.asList(new LoadURL(page(name))));
		input.setCleanAfterUse(false);
		return input;
	}

	@BeforeAll
	static void open() {
		// The final true asks for headless Chrome.
		reader = WebReader.getInstance(new ApplicationType(3L, ""), DriverType.CHROME, true);
	}

	@AfterAll
	static void close() {
		reader.quit();
	}

	@BeforeEach
	void load() throws Exception {
		// loadurl takes its URL as the value and needs no xpath.
		run("loadurl", null, page("family.html"));
	}

	@Test
	void executeWithLogLogsEachActionAndGoesOnPastFailures() throws Exception {
		List<String> log = new ArrayList<>();
		// Four actions: type "def", compare against a wrong value, compare on an element that does
		// not exist, then compare against the right value; the run must reach the fourth action.
		reader.executeWithLog(Arrays.asList(action("inputtxt", "//input[@id='t']", "def"),
				action("AssertEqual", "//input[@id='t']", "wrong"),
				action("AssertEqual", "//input[@id='none']", "x"),
				action("AssertEqual", "//input[@id='t']", "abcdef")), new EventLogger() {
					public void logInfo(String msg) { log.add("I " + msg); }
					public void logWarning(String msg) { log.add("W " + msg); }
					public void logError(String msg) { log.add("E " + msg); }
				});
		// Six entries for four actions means one info entry per action, plus a warning after the
		// mismatch and an error after the missing element. Only the first letter of each entry is
		// compared; the whole log is shown if the check fails.
		assertEquals(Arrays.asList("I", "I", "W", "I", "E", "I"),
				log.stream().map(l -> l.substring(0, 1)).collect(Collectors.toList()), log.toString());
		// The actual value is "abcdef": #t already holds "abc", and inputtxt appends "def" to it
		// rather than replacing it.
		assertTrue(log.get(2).contains("Actual value: [abcdef] | Expected value: [wrong]"), log.get(2));
	}

	@Test
	void scanForXpathValueReadsValuesAndTexts() throws Exception {
		ObjectSearchInput input = onPage("family.html");
		input.setTransitionRequired(false);
		Map<String, String> xpaths = new HashMap<>();
		xpaths.put("n", "//input[@id='n']");
		xpaths.put("spans", "//div[@id='box']/span");
		// Each key in the result maps to the values found at its xpath, in document order, one per
		// match: the value of the input (15), and the text of each span.
		Map<String, List<String>> values = reader.scanForXpathValue(input, xpaths, null);
		assertEquals(Arrays.asList("15"), values.get("n"));
		assertEquals(Arrays.asList("first", "second"), values.get("spans"));
	}

	@Test
	void takeScreenshotGivesAPng() throws Exception {
		File shot = reader.takeScreenshot(onPage("other.html"));
		byte[] head = Arrays.copyOf(Files.readAllBytes(shot.toPath()), 4);
		// A PNG file starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
		// identify the format.
		assertEquals("PNG", new String(head, 1, 3));
	}

	@Test
	void startRecordCollectsTheUsersClicks() throws Exception {
		// A click made through the reader after startRecord must come back as exactly one recorded
		// "click" action.
		reader.startRecord(onPage("family.html"));
		run("clickbutton", "//button[@id='hv']", null);
		List<Action> recorded = reader.getRecorderActions();
		assertEquals(Arrays.asList("click"), recorded.stream().map(Action::getAction).collect(Collectors.toList()));
	}

	@Test
	void scanBuildsRelativeXpathsAndAbsoluteOnesWhereTheStrategySaysSo() throws Exception {
		ObjectSearchInput input = onPage("family.html");
		input.setTypesToFind(Arrays.asList(Type.SPAN, Type.BUTTON));
		// Switches only buttons to absolute paths; spans keep relative ones, either by id or by
		// position under a parent that has an id.
		input.getStrategy().forType(Type.BUTTON).isAbsolute();
		List<String> xpaths = reader.scan(input).getObjectDetails().stream().map(ObjectDetail::getXpath)
				.collect(Collectors.toList());
		assertTrue(xpaths.containsAll(Arrays.asList("//span[@id='out']", "//div[@id='box']/span[1]",
				"//div[@id='box']/span[2]", "/html[1]/body[1]/button[1]", "/html[1]/body[1]/button[3]")), xpaths.toString());
		// Five of the paths are named above; a total of six leaves exactly one more path, which
		// the test does not name.
		assertEquals(6, xpaths.size(), xpaths.toString());
	}

	@Test
	void relativeXpathsQuoteTheValuesAndFallBackToTheNameWithoutHref() throws Exception {
		ObjectSearchInput input = onPage("family.html");
		input.setTypesToFind(Arrays.asList(Type.ANCHOR));
		List<String> xpaths = reader.scan(input).getObjectDetails().stream().map(ObjectDetail::getXpath)
				.collect(Collectors.toList());
		// The order of fallbacks is id, then href, then name for the anchor that has no href. A
		// value containing an apostrophe is quoted with double quotes, and a comma inside href is
		// left as it is. Each path must then find a visible element.
		assertEquals(Arrays.asList("//a[@id='pop']", "//a[@href='other.html?ids=1,2']", "//a[@name=\"it's\"]"), xpaths);
		for (String xpath : xpaths) {
			run("VisibleAtXPATH", xpath, null);
		}
	}

	@Test
	void selectCheckboxAndRadioFamiliesChangeTheControls() throws Exception {
		run("selectoptionbyvalue", "//select[@id='multi']", "2");
		assertOut("multi=2");
		assertThrows(NoSuchElementException.class, () -> run("selectoptionbyindex", "//select[@id='multi']", "9"));
		assertThrows(NoSuchElementException.class, () -> run("deselectoptionbyindex", "//select[@id='multi']", "0,9"));
		assertThrows(NoSuchElementException.class, () -> run("deselectoptionbyindex", "//select[@id='multi']", "9"));
		// Deselecting is refused on a select that allows only one choice.
		assertThrows(UnsupportedOperationException.class, () -> run("deselectoptionbyindex", "//select[@id='one']", "0"));
		assertThrows(WebDriverException.class, () -> run("selectoptionbyindex", "//select[@id='hid']", "0,1"));
		// Indexes may be separated by a comma followed by spaces.
		run("selectoptionbyindex", "//select[@id='multi']", "0, 1");
		assertOut("multi=1");
		run("selectcheckboxbyindex", "//input[@name='cb']", "0, 1");
		assertOut("cb=true");
		// The checkbox is already checked, so selecting it again leaves cb=true.
		run("selectcheckboxbyvalue", "//input[@name='cb']", "y");
		assertOut("cb=true");
		run("deselectcheckboxbyvalue", "//input[@name='cb']", "y");
		assertOut("cb=false");
		run("selectradiobyindex", "//input[@name='r']", "1");
		assertOut("r=true");
	}

	@Test
	void assertionsCompareAsTheirNamesSay() throws Exception {
		// Range and list values use "~_" as the separator. For AssertBetween with 15, the order of
		// the bounds does not matter (10~_20 and 20~_10 both pass), and a single bound such as
		// "10" fails. Format checks take a regex: "abc" matches [a-z]+ and "15" does not.
		String[][] cases = { // action, xpath of #n (15) or #t (abc), expected, passes
				{ "AssertEqual", "n", "15", "y" }, { "AssertNotEqual", "n", "15", "n" },
				{ "AssertGreater", "n", "10", "y" }, { "AssertNotGreater", "n", "10", "n" },
				{ "AssertGreaterEqual", "n", "15", "y" }, { "AssertLess", "n", "10", "n" },
				{ "AssertLessEqual", "n", "20", "y" }, { "AssertLessEqual", "n", "10", "n" },
				{ "AssertNotLess", "n", "10", "y" }, { "AssertNotLess", "n", "20", "n" },
				{ "AssertBetween", "n", "10~_20", "y" }, { "AssertBetween", "n", "20~_10", "y" },
				{ "AssertBetween", "n", "20~_30", "n" }, { "AssertBetween", "n", "10", "n" },
				{ "AssertNotBetween", "n", "20~_30", "y" }, { "AssertEqualFormat", "t", "[a-z]+", "y" },
				{ "AssertEqualFormat", "n", "[a-z]+", "n" }, { "AssertNotEqualFormat", "n", "[a-z]+", "y" },
				{ "AssertInList", "t", "x~_abc", "y" }, { "AssertNotInList", "t", "x~_abc", "n" },
				{ "AssertIsNumber", "n", null, "y" }, { "AssertIsNumber", "t", null, "n" },
				{ "AssertIsNotNumber", "t", null, "y" }, { "AssertIsNotNumber", "n", null, "n" },
				{ "VisibleAtXPATH", "t", null, "y" }, { "NotVisibleAtXPATH", "t", null, "n" } };
		for (String[] c : cases) {
			String xpath = "//input[@id='" + c[1] + "']";
			try {
				// A case passes if run returns, and fails if it throws AssertError; any other
				// exception ends the whole test.
				run(c[0], xpath, c[2]);
				assertEquals("y", c[3], c[0] + " " + c[1] + " " + c[2] + " passed");
			} catch (AssertError e) {
				assertEquals("n", c[3], c[0] + " " + c[1] + " " + c[2] + " failed: " + e.getMessage());
			}
		}
	}

	@Test
	void alertFamilyReadsAcceptsAndDismissesAlerts() throws Exception {
		run("clickbutton", "//button[@id='al']", null);
		// The value is compared with the alert's text.
		run("alert-assert-equal", null, "hello");
		assertThrows(AssertError.class, () -> run("alert-assert-notequal", null, "hello"));
		run("alert-accept", null, null);
		run("clickbutton", "//button[@id='al']", null);
		// The second alert is dismissed instead of accepted; afterwards span#out reads "none".
		run("alert-dismiss", null, null);
		assertOut("none");
	}

	@Test
	void windowFamilySwitchesAndClosesWindows() throws Exception {
		// Saves the handle so the test can switch back by handle and close the other window by its
		// handle.
		String first = reader.getCurrentWindow().getHandler();
		run("clicklink", "//a[@id='pop']", null);
		run("switch-window-title", null, "Other");
		Window other = reader.getCurrentWindow();
		assertEquals("Other", other.getTitle());
		assertEquals(2, reader.getAllWindows().size());
		run("switch-window-handle", null, first);
		assertEquals("Family", reader.getCurrentWindow().getTitle());
		// Closes the other window while focus is on the first, so the reader stays on a window
		// that is still open.
		run("close-window", null, other.getHandler());
		assertEquals(1, reader.getAllWindows().size());
		// The window titled Other is gone, so switching to it by title throws.
		assertThrows(RuntimeException.class, () -> run("switch-window-title", null, "Other"));
	}

	@Test
	void frameFamilyMovesIntoAndOutOfFrames() throws Exception {
		run("switch-frame", null, "fr1");
		// Assertions now see the elements inside frame fr1.
		run("AssertEqual", "//h1[@id='h']", "Inside");
		run("fetch-current-frame", null, null);
		// Leaving the frame makes span#out of the page reachable again. The same check after
		// switch-frame-context shows that it also returns out of fr1.
		run("switch-frame-parent", null, null);
		assertOut("none");
		run("switch-frame", null, "fr1");
		run("switch-frame-context", null, null);
		assertOut("none");
	}

	@Test
	void mouseFamilyHoversClicksAndDoubleClicks() throws Exception {
		// Runs hover, double-click, then click; span#out shows the last event each time.
		run("mouse-hover", "//button[@id='hv']", null);
		assertOut("hover");
		run("mouse-double-click", "//button[@id='hv']", null);
		assertOut("dbl");
		run("mouse-click", "//button[@id='hv']", null);
		assertOut("click");
	}

	@Test
	void delayFamilyWaitsForTimeVisibilityAndClickability() throws Exception {
		long start = System.currentTimeMillis();
		run("delay_till_visible", "//div[@id='hidden']", null);
		run("AssertEqual", "//div[@id='hidden']", "Shown");
		run("delay_till_clickable", "//button[@id='late']", null);
		run("clickbutton", "//button[@id='late']", null);
		assertOut("late");
		run("delay_time", null, "1");
		// The total time counts the visibility and clickability waits plus the one-second
		// delay_time, so it must reach 2500 ms.
		assertTrue(System.currentTimeMillis() - start >= 2500);
		Thread waiting = Thread.currentThread();
		// Interrupts the test thread one second into a five-second delay.
		new Thread(() -> {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			waiting.interrupt();
		}).start();
		run("delay_time", null, "5");
		// Thread.interrupted() reads the flag and also clears it, so the interrupt that the delay
		// restored does not reach later tests.
		assertTrue(Thread.interrupted(), "the delay kept the interrupt");
	}
}
