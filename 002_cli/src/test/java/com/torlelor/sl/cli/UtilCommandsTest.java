/*
 * Exercises the utility shell commands: clearing data, printing the folder and memory, single
 * browser actions, highlighting, and reset. Each test starts with four actions loaded from a CSV
 * and one saved object, so the counts checked after clr start from known values.
 */
package com.torlelor.sl.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybera.srpttless.objectReader.core.Type;
import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.cli.service.ActionService;
import com.torlelor.sl.cli.service.ObjectService;
import com.torlelor.sl.cli.util.PropertiesUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class UtilCommandsTest extends CliTest {

	@Autowired
	ObjectService objectService;

	@Autowired
	ActionService actionService;

	@Autowired
	PropertiesUtil propertiesUtil;

	@BeforeEach
	void seed() throws Exception {
		run("la -P " + actionsCsv());
		// This one object is what clr -T o must keep on N and remove on Y.
		objectService.save(Arrays.asList(new CliObject("S1", "Login", "user", "", "user", Arrays.asList("//input"), "input")));
	}

	@Test
	void clrClearsWhatItNamesOnlyAfterYes() throws Exception {
		// Answering N prints the warning but keeps the object.
		assertTrue(run("clr -T o", "N").contains("Deleting all Objects"));
		assertEquals(1, objectService.getAllObjects().size());
		// An answer other than Y or N is refused and asked again, so maybe is followed by Y, which
		// clears.
		String out = run("clr -T o", "maybe", "Y");
		assertTrue(out.contains("Not a valid input!") && out.contains("Objects cleared."), out);
		assertEquals(0, objectService.getAllObjects().size());
		// Clearing objects leaves the four actions in place.
		assertEquals(4, actionService.getAllAction().size());
		assertTrue(run("clr a", "Y").contains("Actions cleared."));
		assertEquals(0, actionService.getAllAction().size());
		// Seeds again so that clr with no type has both objects and actions to remove.
		seed();
		assertTrue(run("clr", "Y").contains("All data cleared."));
		assertEquals(0, objectService.getAllObjects().size() + actionService.getAllAction().size());
		// An unknown type prints an error instead of clearing.
		assertTrue(run("clr x").contains("Not a valid input!"));
	}

	@Test
	void pwdAndHealthPrintTheWorkingFolderAndTheMemory() {
		assertTrue(run("pwd").contains(abs(".")));
		assertTrue(run("health").contains("Max Memory:"));
	}

	@Test
	void cmdRunsSingleActionsInTheBrowser() {
		headless();
		run("cmd --action loadurl --value " + url("login.html"));
		run("cmd -a inputtxt --xpath \"//input[@id='user']\" -v bob");
		// An xpath that matches no button reports FAILED in the output rather than ending the
		// test.
		assertTrue(run("cmd -a clickbutton -p \"//button[@id='none']\"").contains("FAILED >> clickbutton"));
		assertTrue(run("cmd -a clickbutton -p \"//button[@id='go']\"").contains("it ran >>"));
		// The go button leads to the page titled Home.
		assertTrue(run("sw c").contains("Home"));
	}

	@Test
	void hiAndHelloHighlightElementsOfTheCurrentScreen() throws Exception {
		headless();
		run("start " + url("login.html"));
		run("hi \"//input[@id='user']\"");
		// pas is shorter than pass, yet the pass field is highlighted, so the value need not match
		// in full.
		run("hello name=pas");
		Map<String, String> styles = scanService.scanCurrentScreen("X", Arrays.asList(Type.INPUT)).stream()
				.collect(Collectors.toMap(o -> o.getAttributes().get("name"), o -> o.getAttributes().getOrDefault("style", "")));
		// Highlighted elements carry yellow in their style attribute.
		assertTrue(styles.get("user").contains("yellow") && styles.get("pass").contains("yellow"), styles.toString());
	}

	@Test
	void resetQuitsTheBrowserAndRereadsConfig() throws Exception {
		headless();
		run("start " + url("login.html"));
		// reset must reread this one-type config; the finally block restores the full config and
		// resets again so that later tests see the default list.
		Files.write(Paths.get(".\\config.prop"), CONFIG.replace("input,a,button,select", "input").getBytes(StandardCharsets.UTF_8));
		try {
			run("reset");
			assertEquals("input", propertiesUtil.getProperty("scan.obj.type"));
			assertTrue(run("sw c").contains("No Browser Started"));
		} finally {
			Files.write(Paths.get(".\\config.prop"), CONFIG.getBytes(StandardCharsets.UTF_8));
			run("reset");
		}
		assertEquals("input,a,button,select", propertiesUtil.getProperty("scan.obj.type"));
	}
}
