/*
 * Maps each shell colour to its JLine AttributedStyle colour constant, which ShellHelper passes on
 * as a foreground colour.
 */
package com.torlelor.sl.cli.shell;

import org.jline.utils.AttributedStyle;

/** The colours the shell writes in */
public enum PromptColor {
	RED(AttributedStyle.RED),
	GREEN(AttributedStyle.GREEN),
	YELLOW(AttributedStyle.YELLOW),
	CYAN(AttributedStyle.CYAN),
	MAGENTA(AttributedStyle.MAGENTA);

	private final int value;

	PromptColor(int value) {
		this.value = value;
	}

	public int toJlineAttributedStyle() {
		return this.value;
	}
}
