/*
 * Runs the commands that load, show, export and edit actions and objects through the shell, much
 * as a user types them, with files written to the working folder. Results are checked both in the
 * printed text and directly in ObjectService and ActionService.
 */
package com.torlelor.sl.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.cli.service.ActionService;
import com.torlelor.sl.cli.service.ObjectService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DataCommandsTest extends CliTest {

	@Autowired
	ObjectService objectService;

	@Autowired
	ActionService actionService;

	static void assertContains(String out, String expected) {
		assertTrue(out.contains(expected), out);
	}

	static String write(String name, String content) throws Exception {
		Files.write(Paths.get(name), content.getBytes(StandardCharsets.UTF_8));
		// Returns an absolute path, so the command finds the file no matter which folder it
		// resolves against.
		return abs(name);
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get(name)), StandardCharsets.UTF_8);
	}

	static CliObject object(String scrId, String type, String name, String xpath) {
		// Also sets a name attribute equal to the name.
		CliObject o = new CliObject(scrId, scrId + "-page", name, "", name, Arrays.asList(xpath), type);
		o.setAttribute("name", name);
		return o;
	}

	void seedObjects() throws Exception {
		// S3's xpath holds a comma inside double quotes; the CSV round trip at the end of the
		// export test depends on it.
		objectService.save(Arrays.asList(object("S1", "input", "user", "//input[@id='user']"),
				object("S1", "a", "home", "//a[@href='home.html']"), object("S2", "input", "x", "//input[@id='x']"),
				object("S3", "input", "y", "//input[@id=\"y,z\"]")));
	}

	@Test
	void laLoadsActionsAndSaShowsTheFlowBetweenScreens() throws Exception {
		assertContains(run("la -P " + actionsCsv()), "Total of 4 Action loaded!");
		String flow = run("sa -F SCRXX001 -T SCR2");
		// From SCRXX001 to SCR2 the flow is loadurl into SCR1, then the two SCR1 to SCR2 actions;
		// clicklink leads from SCR2 to SCR3, so it is left out.
		assertTrue(flow.contains("loadurl") && flow.contains("inputtxt") && flow.contains("clickbutton"), flow);
		assertFalse(flow.contains("clicklink"), flow);
		String part = run("sa -F SCR2 -T SCR3");
		// The escaped comma in the xpath is shown as a plain comma.
		assertTrue(part.contains("//a[contains(text(),'Open')]") && !part.contains("inputtxt"), part);
		assertContains(run("sa -F SCRXX001 -T NOPE"), "Screen id not valid.");
		run("la -P " + write("cycle.csv", "frmScrId,toSrcId,frmScrNm,toSrcNm,xpath,action,value\n"
				+ "SCRXX001,S1,a,b,,loadurl,x\nS2,S3,c,d,,loadurl,y\nS3,S2,d,c,,loadurl,z\n"));
		// In cycle.csv S1 has no outgoing action, so no path leads from S1 to S3; S2 and S3 only
		// point at each other.
		assertContains(run("sa -F S1 -T S3"), "Screen id not valid.");
	}

	@Test
	void laRefusesBadPathsAndFilesWhoseHeaderLacksAColumn() throws Exception {
		// The folder does not exist, so the command stops before reading anything.
		String out = run("la -P /no/such/dir/actions.csv");
		assertTrue(out.contains("Not a valid path") && out.contains("Aborted!"), out);
		run("la -P " + actionsCsv());
		String noValue = write("novalue.csv", "frmScrId,toSrcId,frmScrNm,toSrcNm,xpath,action\nSCRXX001,S1,a,b,,loadurl\n");
		assertContains(run("la -P " + noValue), "Total of 0 Action loaded!");
		assertContains(run("la -P " + write("empty.csv", "")), "Total of 0 Action loaded!");
		assertEquals(4, actionService.getAllAction().size());
		assertContains(run("la -P " + write("actions.txt", "x")), "NOT a valid path/file");
	}

	@Test
	void loLoadsCsvJsonKeyValueAndLocatorFiles() throws Exception {
		// One xpath field holds two xpaths joined by " OR ", plus an escaped comma; loading gives
		// two xpaths with the comma restored and logicalNm kept as an attribute.
		String csv = write("objects.csv", "\"scrId\",\"scrNm\",\"xpath\",\"logicalNm\"\n"
				+ "\"C1\",\"Login\",\"//a[contains(text()\\,'x')] OR //a[@id='x']\",\"C1.a.x\"\n");
		assertContains(run("lo -F CSV -P " + csv), "Total of 1 Object loaded!");
		CliObject loaded = objectService.getObjectsByScrs(Arrays.asList("C1")).get(0);
		assertEquals(Arrays.asList("//a[contains(text(),'x')]", "//a[@id='x']"), loaded.getXpaths());
		assertEquals("C1.a.x", loaded.getAttributes().get("logicalNm"));

		// In JK files the screen id comes from the file name (J1), and each JSON key becomes
		// logicalNm.
		run("lo -F JK -P " + write("J1.json", "{\"login\":\"//form[@id='f']//input[@name='user']\"}"));
		CliObject json = objectService.getObjectsByScrs(Arrays.asList("J1")).get(0);
		assertEquals("login", json.getAttributes().get("logicalNm"));
		assertEquals(Arrays.asList("//form[@id='f']//input[@name='user']"), json.getXpaths());

		// Lines starting with ** and blank lines are skipped, and "broken" has no "=", so only the
		// login line becomes an object.
		String loc = write("L1.loc", "** comment\n\nlogin = xpath=//form[@id='f']//input[@name='u']\nbroken\n");
		assertContains(run("lo -F LOC -P " + loc), "L1.loc .. done");
		List<CliObject> locObjects = objectService.getObjectsByScrs(Arrays.asList("L1"));
		assertEquals(1, locObjects.size());
		assertEquals(Arrays.asList("//form[@id='f']//input[@name='u']"), locObjects.get(0).getXpaths());
		// Counts the objects of C1, J1 and L1.
		assertEquals(3, objectService.getAllObjects().size());

		assertContains(run("lo -F CSV -P " + write("empty.csv", "")), "Total of 0 Object loaded!");
		// Without options lo asks which format to use; the answer E aborts.
		assertContains(run("lo", "E"), "Aborted!");
	}

	@Test
	void soShowsStoredObjectsOfTheChosenScreens() throws Exception {
		seedObjects();
		String one = run("so -S S1");
		assertTrue(one.contains("//a[@href='home.html']") && !one.contains("//input[@id='x']"), one);
		// Without -S the command asks for screens; the answer 1, one of the offered keys, lists
		// S2's object.
		assertContains(run("so", "1"), "//input[@id='x']");
		assertContains(run("so", "E"), "Aborted!");
	}

	@Test
	void xoExportsFilteredObjectsAsCsvJsonAndLocFiles() throws Exception {
		seedObjects();
		// -C type=input keeps the input and drops the anchor of S1.
		run("xo -S S1 -F CSV -P " + abs("S1.csv") + " -C type=input");
		String csv = read("S1.csv");
		assertTrue(csv.contains("//input[@id='user']") && !csv.contains("home.html"), csv);

		run("xo -S S1 -F JSON -P " + abs("S1.json") + " -C type=input");
		assertEquals("[{\"S1.input.user\":\"//input[@id='user']\"}]", read("S1.json"));

		run("xo -S S1 -F LOC -P " + abs("S1.loc"));
		// Each LOC line is key, tab, "= xpath=", then the xpath; the anchor's key ends with a dot,
		// its name part empty.
		assertEquals("S1.input.user\t= xpath=//input[@id='user']\nS1.a.\t= xpath=//a[@href='home.html']\n", read("S1.loc"));

		run("xo -S S1,S2 -F JSON -P " + abs("S12.json"));
		assertEquals("[{\"S1.input.user\":\"//input[@id='user']\"},{\"S1.a.\":\"//a[@href='home.html']\"},"
				+ "{\"S2.input.x\":\"//input[@id='x']\"}]", read("S12.json"));
		run("xo -S S1,S2 -F LOC -P " + abs("S12.loc"));
		assertContains(read("S12.loc"), "S2.input.x\t= xpath=//input[@id='x']\n");

		new File("export").mkdir();
		// When the path is a folder, one file per screen is written, named after the screen. NOPE
		// has no objects and gets no file, so the two runs leave S1, S2 and S3.
		run("xo -S S1,S2 -F LOC -P " + abs("export"));
		run("xo -S S3,NOPE -F LOC -P " + abs("export"));
		assertEquals(Arrays.asList("S1.loc", "S2.loc", "S3.loc"), Arrays.asList(new File("export").list()).stream().sorted()
				.collect(java.util.stream.Collectors.toList()));

		for (String full : new String[] { "full.json", "full.loc" }) { // a disk with no room left
			Files.deleteIfExists(Paths.get(full));
			// On Linux, writes to /dev/full fail because no space is left, so each export throws
			// and the printed text must contain "Export failed!!". Deleting first lets the link be
			// created again on later runs.
			Files.createSymbolicLink(Paths.get(full), Paths.get("/dev/full"));
			String format = full.endsWith("json") ? "JSON" : "LOC";
			AssertionError failed = assertThrows(AssertionError.class, () -> run("xo -S S1 -F " + format + " -P " + abs(full)));
			assertContains(failed.getMessage(), "Export failed!!");
		}

		run("xo -S S3 -F CSV -P " + abs("S3.csv"));
		run("lo -F CSV -P " + abs("S3.csv"));
		// A CSV export followed by a load keeps "y,z" inside one xpath instead of splitting it at
		// the comma.
		assertEquals(Arrays.asList("//input[@id=\"y,z\"]"), objectService.getObjectsByScrs(Arrays.asList("S3")).get(0).getXpaths());
	}

	@Test
	void xaExportsTheActions() throws Exception {
		run("la -P " + actionsCsv());
		assertContains(run("xa -P " + abs("back.csv")), "Total of 4 Actions exported!");
		// The export reproduces actions.csv exactly, including the header and the escaped comma.
		assertEquals(read("actions.csv"), read("back.csv"));
		String out = run("xa -P /no/such/dir/a.csv");
		assertTrue(out.contains("Not a valid path") && out.contains("Aborted!"), out);
	}

	@Test
	void ldtShowsWhenDataWasLastLoaded() throws Exception {
		run("la -P " + actionsCsv());
		// The date has the same shape as the one GenericUtil.dtToStr writes.
		assertTrue(run("ldt").matches("(?s).*Action update on: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
	}

	@Test
	void editReloadsTheFileEachTimeItChangesWhileNotepadHoldsIt() throws Exception {
		String csv = actionsCsv();
		Thread editor = new Thread(() -> {
			try {
				// Rewrites the file with a single action about 11.5 s after the start, while the
				// edit command is expected to be still running.
				Thread.sleep(11500);
				write("actions.csv", "frmScrId,toSrcId,frmScrNm,toSrcNm,xpath,action,value\nSCRXX001,S1,a,b,,loadurl,x\n");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		editor.start();
		String out = run("edit -t a -P " + csv);
		// Waits for the rewrite to finish before checking that the command reloaded one action.
		editor.join();
		assertTrue(out.contains("Action updated >> 1"), out);
		assertEquals(1, actionService.getAllAction().size());
		assertContains(run("edit -t x"), "Not a valid type : [x]");
	}
}
