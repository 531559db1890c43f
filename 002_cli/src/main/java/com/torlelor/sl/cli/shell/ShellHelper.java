/*
 * Wraps text in ANSI colour codes through JLine's AttributedStringBuilder and writes lines to the
 * injected terminal, flushing after each so the message appears at once. The get methods only
 * return coloured strings, and the print methods pass them to print. Info is cyan, success green,
 * warning yellow and error red.
 */
package com.torlelor.sl.cli.shell;

import org.jline.terminal.Terminal;
import org.jline.utils.AttributedStringBuilder;
import org.jline.utils.AttributedStyle;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/** Writes messages, coloured by their kind, to the shell's terminal */
@Component
public class ShellHelper {

	private final Terminal terminal;

	public ShellHelper(@Lazy Terminal terminal) {
		this.terminal = terminal;
	}

	public String getColored(String message, PromptColor color) {
		return new AttributedStringBuilder()
				.append(message, AttributedStyle.DEFAULT.foreground(color.toJlineAttributedStyle())).toAnsi();
	}

	public String getInfoMessage(String message) {
		return getColored(message, PromptColor.CYAN);
	}

	public String getSuccessMessage(String message) {
		return getColored(message, PromptColor.GREEN);
	}

	public String getWarningMessage(String message) {
		return getColored(message, PromptColor.YELLOW);
	}

	public String getErrorMessage(String message) {
		return getColored(message, PromptColor.RED);
	}

	public void print(String message) {
		terminal.writer().println(message);
		terminal.flush();
	}

	public void printInfo(String message) {
		print(getInfoMessage(message));
	}

	public void printWarning(String message) {
		print(getWarningMessage(message));
	}

	public void printError(String message) {
		print(getErrorMessage(message));
	}
}
