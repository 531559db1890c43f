package com.torlelor.sl.cli.shell;

import java.util.Arrays;
import java.util.Map;

import org.jline.reader.LineReader;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/** Asks the user at the shell's terminal */
@Component
public class InputReader {

	private final LineReader lineReader;

	private final ShellHelper shellHelper;

	public InputReader(@Lazy LineReader lineReader, ShellHelper shellHelper) {
		this.lineReader = lineReader;
		this.shellHelper = shellHelper;
	}

	public String prompt(String prompt) {
		return prompt(prompt, null, true);
	}

	public String prompt(String prompt, String defaultValue) {
		return prompt(prompt, defaultValue, true);
	}

	/** the line typed, or defaultValue for an empty one; echo false masks what is typed */
	public String prompt(String prompt, String defaultValue, boolean echo) {
		String answer = echo ? lineReader.readLine(prompt + ": ") : lineReader.readLine(prompt + ": ", '*');
		return answer == null || answer.trim().isEmpty() ? defaultValue : answer.trim();
	}

	/**
	 * Lists the options and asks until the answer is one key, or keys separated by commas; an empty answer
	 * is defaultValue.
	 */
	public String selectFromList(String heading, String prompt, Map<String, String> options, boolean ignoreCase,
			String defaultValue) {
		shellHelper.print(heading + ": ");
		options.forEach((key, value) -> shellHelper.print("  [" + key + "] " + value));
		while (true) {
			String answer = prompt(prompt + " " + options.keySet(), defaultValue);
			if (answer != null && Arrays.stream(answer.split(",")).map(String::trim)
					.allMatch(key -> options.keySet().stream()
							.anyMatch(k -> ignoreCase ? k.equalsIgnoreCase(key) : k.equals(key)))) {
				return answer.replace(" ", "");
			}
			shellHelper.printWarning("Not a valid input!");
		}
	}
}
