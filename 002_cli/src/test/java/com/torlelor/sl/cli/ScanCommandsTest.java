/*
 * Drives the scan, move, validate, window and frame commands through the shell against local test
 * pages in a headless browser, then checks both the printed output and what the object service
 * stored. Before each test the action list is loaded from a CSV, which mt, mtp, sc and vo replay
 * to reach a screen. Extra strings given to run answer the command's prompts in order. A test that
 * changes scan.obj.type restores it in a finally block, because the other tests expect the default
 * type list.
 */
package com.torlelor.sl.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.cli.service.ObjectService;
import com.torlelor.sl.cli.util.PropertiesUtil;
import com.torlelor.sl.domain.Window;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ScanCommandsTest extends CliTest {

	@Autowired
	ObjectService objectService;

	@Autowired
	PropertiesUtil propertiesUtil;

	@BeforeEach
	void loadActions() throws Exception {
		headless();
		// Without loaded actions, mt, mtp, sc and vo have no path to any screen id.
		run("la -P " + actionsCsv());
	}

	static void assertContains(String out, String expected) {
		assertTrue(out.contains(expected), out);
	}

	/**
	 * Keys a screen's objects by their name attribute; on a duplicate name the first object is
	 * kept, and an object without a name is keyed as the string "null".
	 */
	Map<String, List<String>> xpathsByName(String scrId) {
		return objectService.getObjectsByScrs(Arrays.asList(scrId)).stream()
				.collect(Collectors.toMap(o -> String.valueOf(o.getAttributes().get("name")), CliObject::getXpaths, (a, b) -> a));
	}

	@Test
	void scrScansTheStartedPageAndStoresItsObjectsWithTheirTemplateXpaths() {
		run("start " + url("login.html"));
		String out = run("scr", "Y", "S1", "Y", "Y");
		assertContains(out, "Total of 4 Objects found!");
		Map<String, List<String>> xpaths = xpathsByName("S1");
		// The user field yields its id xpath first, then one per INPUT pattern; the placeholder
		// holds an apostrophe, so that xpath quotes it with double quotes.
		assertEquals(Arrays.asList("//input[@id='user']", "//input[@name='user']", "//input[@placeholder=\"user's name\"]"),
				xpaths.get("user"));
		// The list keeps duplicate xpaths: pass has no id and gets the name xpath twice.
		assertEquals(Arrays.asList("//input[@name='pass']", "//input[@name='pass']"), xpaths.get("pass"));
		assertEquals(4, objectService.getObjectsByScrs(Arrays.asList("S1")).size());
		// A type outside the known list is rejected with a message naming it.
		assertContains(run("scr -T blink", "N"), "Not a valid type : [blink]");
	}

	@Test
	void mtAndMtpMoveThroughTheActionsToAScreen() {
		// Moving from the start to SCR2 replays the loaded actions; the next lines move back to
		// SCR1 and then go from SCR1 to SCR2.
		assertContains(run("mt -S SCR2"), "We are there >>");
		assertContains(run("sw c"), "Home");
		run("mt -S SCR1");
		assertContains(run("sw c"), "Login");
		run("mtp -F SCR1 -T SCR2");
		assertContains(run("sw c"), "Home");
		assertContains(run("mt -S NOPE"), "Screen id not valid.");
	}

	@Test
	void scScansAScreenReachedFromTheStartIncludingItsFrames() throws Exception {
		// Of the five objects found, four sit inside frame fr1 and are stored with framePath %fr1.
		assertContains(run("sc -S SCR2", "N", "Y"), "Total of 5 Objects found!");
		List<CliObject> objects = objectService.getObjectsByScrs(Arrays.asList("SCR2"));
		assertEquals(4, objects.stream().filter(o -> "%fr1".equals(o.getAttributes().get("framePath"))).count());
		propertiesUtil.setProperty("scan.obj.type", "input,blink");
		try {
			assertContains(run("sc -S SCR2"), "Not a valid type : [blink]");
		} finally {
			propertiesUtil.setProperty("scan.obj.type", "input,a,button,select");
		}
	}

	/**
	 * Stores a user object whose id xpath exists on the login page, and a stale one whose xpath
	 * matches nothing but whose name pass lets validation find alternatives.
	 */
	void storeLoginObjects() throws Exception {
		CliObject user = new CliObject("SCR1", "Login", "user", "", "user", Arrays.asList("//input[@id='user']"), "input");
		CliObject stale = new CliObject("SCR1", "Login", "", "", "pass", Arrays.asList("//input[@id='gone']"), "input");
		stale.setAttribute("name", "pass");
		objectService.updateObjectRepo("SCR1", Arrays.asList(user, stale));
	}

	@Test
	void voAutoMovesToTheScreenValidatesAndSavesAlternativeXpathsThatXovExports() throws Exception {
		storeLoginObjects();
		// With -T a the command moves to SCR1 by itself before validating.
		assertContains(run("vo -S SCR1 -T a"), "Total of 1 Objects not valid!");
		List<CliObject> alternatives = objectService.getAllObjectsAltXpath();
		assertEquals(1, alternatives.size());
		// Alternatives for one object are joined with " OR ".
		assertEquals("//input[@name='pass'] OR //input[@name='pass']", alternatives.get(0).getAttributes().get("alternativeXpath"));
		Map<String, String> validity = objectService.getObjectsByScrs(Arrays.asList("SCR1")).stream()
				.collect(Collectors.toMap(CliObject::getXpathAll, o -> o.getAttributes().get("isvalid")));
		assertEquals("VALID", validity.get("//input[@id='user']"));
		assertEquals("INVALID", validity.get("//input[@id='gone']"));
		// Only objects that have alternatives are exported, here one.
		assertContains(run("xov -P " + abs("alt.csv")), "Total of 1 Objects exported!");
		String csv = new String(Files.readAllBytes(Paths.get("alt.csv")), StandardCharsets.UTF_8);
		assertTrue(csv.contains("\"alternativeXpath\"") && csv.contains("\"//input[@name='pass'] OR //input[@name='pass']\""), csv);
	}

	@Test
	void voManualValidatesTheCurrentScreenAgainstAReferenceName() throws Exception {
		run("mt -S SCR1");
		storeLoginObjects();
		// Manual mode validates the page mt already reached, and the answer Ref is stored as
		// refScreen on the valid object.
		String out = run("vo -S SCR1 -T m -V y", "Y", "Ref", "Y", "N");
		assertTrue(out.contains("Total of 1 Objects not valid!") && out.contains("//input[@id='gone']"), out);
		CliObject user = objectService.getObjectsByScrs(Arrays.asList("SCR1")).stream()
				.filter(o -> "VALID".equals(o.getAttributes().get("isvalid"))).findFirst().get();
		assertEquals("Ref", user.getAttributes().get("refScreen"));
		// An unknown -T value aborts the command.
		assertContains(run("vo -S SCR1 -T x"), "Aborted!");
	}

	@Test
	void swListsAndSwitchesWindowsByTitleAndHandle() throws Exception {
		run("start " + url("home.html"));
		String home = scanService.getWindowTitle().getHandler();
		// The pop link opens a second window whose title is Login.
		run("cmd -a clicklink -p \"//a[@id='pop']\"");
		String list = run("sw s");
		assertTrue(list.contains(home) && list.contains("Login"), list);
		run("sw bt Login");
		Window login = scanService.getWindowTitle();
		assertEquals("Login", login.getTitle());
		run("sw bh " + home);
		assertContains(run("sw c"), home);
		// Closing the Login window by its handle leaves one window.
		run("cmd -a close-window -v " + login.getHandler());
		assertEquals(1, scanService.getWindowTitles().size());
		assertContains(run("sw bt NoSuch"), "FAILED >> switch-window-title");
	}

	@Test
	void sfMovesIntoAndOutOfFrames() {
		run("start " + url("home.html"));
		assertContains(run("sf s"), "//iframe[@id='fr1']");
		run("sf mt fr1");
		// Inside fr1 there is no iframe; moving to the parent or to the root finds fr1 itself.
		assertContains(run("scr -T iframe", "N"), "Total of 0 Objects found!");
		run("sf mp");
		assertContains(run("scr -T iframe", "N", "N", "N"), "Total of 1 Objects found!");
		run("sf mt fr1");
		run("sf mr");
		assertContains(run("scr -T iframe", "N", "N", "N"), "Total of 1 Objects found!");
		assertContains(run("sf c"), "It was printed on the >>");
		assertContains(run("sf mt nosuch"), "FAILED >> switch-frame");
		assertContains(run("sf x"), "Invalid Option!");
	}
}
