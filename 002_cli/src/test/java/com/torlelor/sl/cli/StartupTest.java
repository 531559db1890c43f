/*
 * Checks what startup and the shell provide: main recreating the temp files and copying config
 * values into the metadata file, createDir reporting a folder it cannot make, and the prompt and
 * command names that help prints.
 */
package com.torlelor.sl.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlelor.sl.cli.constant.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.springframework.shell.jline.PromptProvider;
import org.springframework.beans.factory.annotation.Autowired;

class StartupTest extends CliTest {

	@Autowired
	PromptProvider promptProvider;

	@Test
	void mainCreatesTheTempFilesAndSyncsConfigIntoTheMetadata() throws Exception {
		// Both files are deleted first, so their presence afterwards proves main made them.
		File meta = new File(Const.tempDir + Const.metaPath);
		meta.delete();
		new File(Const.tempDir + Const.objValPath).delete();
		// The non-interactive flag lets main return instead of waiting for shell input.
		ScriptLessCliApplication.main(new String[] { "--spring.shell.interactive.enabled=false" });
		assertTrue(new File(Const.tempDir + Const.objValPath).exists());
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(meta)) {
			props.load(in);
		}
		assertEquals("input,a,button,select", props.getProperty("scan.obj.type"));
		assertEquals("//input[@name={name}],//input[@placeholder={placeholder}]", props.getProperty("pat.xpath.INPUT"));
		// main leaves webdriver.chrome.driver pointing at an executable file.
		assertTrue(new File(System.getProperty("webdriver.chrome.driver")).canExecute());
	}

	@Test
	void aWorkingFolderThatCannotBeMadeIsReported() throws Exception {
		// A plain file named plain blocks any folder beneath it, so createDir must fail.
		// System.err is captured and then restored in finally so that later output still prints.
		Files.write(Paths.get("plain"), new byte[0]);
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			ScriptLessCliApplication.createDir(Paths.get("plain", "ACTION"));
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("plain"), printed.toString());
	}

	@Test
	void theShellPromptsSlAndListsTheCliCommands() {
		assertEquals("SL:>", promptProvider.getPrompt().toString());
		String help = run("help");
		for (String command : new String[] { "clr", "pwd", "cmd", "hi", "hello", "reset", "health", "stop", "la", "lo",
				"sa", "so", "xa", "xo", "ldt", "edit", "start", "mt", "mtp", "sc", "scr", "vo", "xov", "sw", "sf" }) {
			// help prints a name before a comma, before a colon or after a comma, so each of the
			// three forms counts as present.
			assertTrue(help.contains(" " + command + ",") || help.contains(" " + command + ":")
					|| help.contains(", " + command + ":"), command + " missing in\n" + help);
		}
	}
}
