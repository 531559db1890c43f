/*
 * Base of the CLI tests. Loading the class writes the config, runs the startup steps of main, and
 * builds a JLine terminal on a scripted keyboard and an output buffer; a registry post-processor
 * then puts that terminal in place of the context's own. run feeds a command line to the Shell on
 * a worker thread, queues the answers to its questions, and returns everything it printed, with
 * escape sequences removed. INPUT, OUTPUT and TERMINAL are static and shared by all subclasses, so
 * calls to run must not overlap.
 */
package com.torlelor.sl.cli;

import com.torlelor.sl.cli.util.PropertiesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.jline.reader.Parser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestInstance.Lifecycle;
import org.jline.terminal.Terminal;
import org.jline.terminal.TerminalBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.shell.Input;
import org.springframework.shell.Shell;
import com.torlelor.sl.cli.service.ScanService;

/**
 * The program as it joins itself, in the working folder that surefire gives the tests: the steps of main before
 * Spring starts, then the Spring context with the profile CLI. Commands run through the shell as typed; the
 * answers to their questions come from a scripted terminal, read by the program's own InputReader.
 */
@SpringBootTest(classes = { ScriptLessCliApplication.class,
		CliTest.ScriptedTerminal.class }, properties = "spring.shell.interactive.enabled=false")
@TestInstance(Lifecycle.PER_CLASS)
public abstract class CliTest {

	// A blank work.directory makes GenericUtil.getWorkingDir use the current folder. The INPUT
	// pattern lists two xpaths with {name} and {placeholder} slots.
	static final String CONFIG = "webdriver.driver.path=\nwebdriver.driver.type=CHROME\n"
			+ "scan.obj.type=input,a,button,select\nwork.directory=\n"
			+ "pat.xpath.INPUT=//input[@name={name}],//input[@placeholder={placeholder}]\n";

	static final ScriptedInput INPUT = new ScriptedInput();
	static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
	static final Terminal TERMINAL;
	// Daemon threads, so a command still blocked on a question does not keep the JVM alive once
	// the tests end.
	static final ExecutorService COMMANDS = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "command");
		thread.setDaemon(true);
		return thread;
	});

	static {
		// Runs when the class loads, before the Spring context starts, and writes the config first
		// so the startup steps that follow can use it.
		try {
			Files.write(Paths.get(".\\config.prop"), CONFIG.getBytes(StandardCharsets.UTF_8));
			ScriptLessCliApplication.initiateTemp();
			ScriptLessCliApplication.makeDirectory();
			PropertiesUtil.syncConfig();
			// system(false) keeps JLine away from the real console, and the "dumb" type needs no
			// cursor control sequences.
			TERMINAL = TerminalBuilder.builder().system(false).streams(INPUT, OUTPUT).type("dumb").build();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@TestConfiguration
	static class ScriptedTerminal {
		@Bean
		static BeanDefinitionRegistryPostProcessor scriptedTerminal() {
			return new BeanDefinitionRegistryPostProcessor() {
				@Override
				public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
					registry.removeBeanDefinition("terminal");
					// The supplier hands Spring the one static TERMINAL, so the shell reads from
					// INPUT and prints into OUTPUT.
					registry.registerBeanDefinition("terminal", new RootBeanDefinition(Terminal.class, () -> TERMINAL));
				}

				@Override
				public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
				}
			};
		}
	}

	@Autowired
	protected Shell shell;

	@Autowired
	protected Parser parser;

	@Autowired
	protected ScanService scanService;

	// Static, so the question is answered once per JVM for all test classes together.
	static boolean headlessDecided;

	/** answers, once, the question whether the browser runs headless */
	protected void headless() {
		if (!headlessDecided) {
			run("cmd -a fetch-current-frame", "Y");
			headlessDecided = true;
		}
	}

	@AfterAll
	void quitBrowser() {
		// PER_CLASS lets this @AfterAll be non-static and use the autowired service.
		scanService.quit();
	}

	static String url(String page) {
		return CliTest.class.getResource("/site/" + page).toString();
	}

	static String abs(String fileName) {
		return Paths.get(fileName).toAbsolutePath().toString();
	}

	/**
	 * runs a command line as typed at SL:>, answering its questions in turn (give no answer that is not asked: the
	 * terminal reads ahead); returns what it printed
	 */
	protected String run(String line, String... answers) {
		// Drops answers left over from a previous command and clears old output, so each run sees
		// only its own.
		INPUT.clear();
		INPUT.answer(answers);
		OUTPUT.reset();
		// Splits the line the way the shell does, strips surrounding quotes and drops empty words;
		// for example, la -P "a b.csv" gives la, -P and a b.csv.
		List<String> words = parser.parse(line, line.length() + 1).words().stream()
				.map(w -> w.replaceAll("^\"|\"$", "")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
		// Evaluating on another thread lets the test give up when a question waits for an answer
		// that was never queued, since ScriptedInput.read blocks until bytes arrive.
		Future<Object> command = COMMANDS.submit(() -> shell.evaluate(new Input() {
			public String rawText() {
				return line;
			}

			public List<String> words() {
				return words;
			}
		}));
		Object result;
		try {
			result = command.get(2, TimeUnit.MINUTES);
		} catch (TimeoutException e) {
			result = new AssertionError("no answer came for a question");
		} catch (InterruptedException | ExecutionException e) {
			result = e;
		}
		TERMINAL.flush();
		// Removes ANSI control sequences such as ESC[0m or ESC[?25h.
		String printed = new String(OUTPUT.toByteArray(), StandardCharsets.UTF_8).replaceAll("\u001B\\[[;?\\d]*[A-Za-z]", "");
		// Catches a failure whether evaluate threw it or returned it as its result, and reports
		// the failure together with the printed output.
		if (result instanceof Throwable) {
			throw new AssertionError(line + " failed:\n" + printed, (Throwable) result);
		}
		// A non-null result is printed after the output text.
		return result == null ? printed : printed + result;
	}

	static String actionsCsv() throws IOException {
		String csv = abs("actions.csv");
		Files.write(Paths.get(csv), ("frmScrId,toSrcId,frmScrNm,toSrcNm,xpath,action,value\n"
				+ "SCRXX001,SCR1,Start,Login,,loadurl," + url("login.html") + "\n"
				+ "SCR1,SCR2,Login,Home,//input[@id='user'],inputtxt,bob\n"
				+ "SCR1,SCR2,Login,Home,//button[@id='go'],clickbutton,\n"
				+ "SCR2,SCR3,Home,Other,//a[contains(text()\\,'Open')],clicklink,\n").getBytes(StandardCharsets.UTF_8));
		return csv;
	}

	/** the keyboard: answers wait here until the program reads them */
	static class ScriptedInput extends InputStream {
		private final BlockingQueue<Integer> bytes = new LinkedBlockingQueue<>();

		void answer(String... lines) {
			for (String line : lines) {
				for (byte b : (line + "\n").getBytes(StandardCharsets.UTF_8)) {
					// read must return 0 to 255 and keep -1 for end of stream, so each byte is
					// masked; without the mask a byte above 127 would be taken as -1 or a negative
					// value.
					bytes.add(b & 0xff);
				}
			}
		}

		void clear() {
			bytes.clear();
		}

		@Override
		public int read() {
			try {
				// Blocks until an answer is queued. An interrupt returns -1, end of stream, which
				// ends the read of a cancelled command.
				return bytes.take();
			} catch (InterruptedException e) {
				return -1;
			}
		}
	}
}
