/*
 * Runs one daemon thread that redraws a rotating character at the start of the current terminal
 * line every 200 ms. When stopSpinner interrupts it, the thread blanks the character and exits.
 * Both methods synchronize on the instance, so showSpinner does nothing while a spinner is already
 * running.
 */
package com.torlelor.sl.cli.shell;

import org.jline.terminal.Terminal;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/** A spinner on the terminal while a long job runs */
@Component
public class ProgressCounter {

	private static final char[] SPINNER = { '|', '/', '-', '\\' };

	private final Terminal terminal;

	private Thread spinner;

	public ProgressCounter(@Lazy Terminal terminal) {
		this.terminal = terminal;
	}

	public synchronized void showSpinner() {
		if (spinner != null) {
			return;
		}
		spinner = new Thread(() -> {
			try {
				for (int i = 0;; i++) {
					terminal.writer().print("\r" + SPINNER[i % SPINNER.length]);
					terminal.flush();
					Thread.sleep(200);
				}
			} catch (InterruptedException e) {
				terminal.writer().print("\r \r");
				terminal.flush();
			}
		}, "spinner");
		spinner.setDaemon(true);
		spinner.start();
	}

	/** stops the spinner, if one runs */
	public synchronized void stopSpinner() {
		if (spinner != null) {
			spinner.interrupt();
			try {
				// Waits up to one second for the thread to blank its character before the
				// reference is cleared, which lets a later showSpinner start a new one.
				spinner.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			spinner = null;
		}
	}
}
