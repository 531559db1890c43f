/*
 * Watches the parent directory of one file with a NIO WatchService and, on a daemon thread, runs
 * the callback whenever a create or modify event names that file. stop closes the service, which
 * ends the blocking take with ClosedWatchServiceException. A callback that throws has its stack
 * trace printed, and watching continues.
 */
package com.torlelor.sl.cli.util;

import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

/** Calls back each time a file changes, until stopped */
public class FileWatcher {

	public interface Callback {
		void run() throws Exception;
	}

	private WatchService watchService;

	public void start(Path file, Callback callback) throws IOException {
		Path absolute = file.toAbsolutePath();
		watchService = FileSystems.getDefault().newWatchService();
		absolute.getParent().register(watchService, StandardWatchEventKinds.ENTRY_MODIFY,
				StandardWatchEventKinds.ENTRY_CREATE);
		// The thread captures this local copy, so it stays bound to its own service even if
		// another start call replaces the field.
		WatchService service = watchService;
		Thread watcher = new Thread(() -> {
			try {
				while (true) {
					WatchKey key = service.take();
					boolean changed = false;
					for (WatchEvent<?> event : key.pollEvents()) {
						changed |= absolute.getFileName().equals(event.context());
					}
					// Resetting re-arms the key; without it the directory delivers no further
					// events.
					key.reset();
					if (changed) {
						try {
							callback.run();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (InterruptedException | ClosedWatchServiceException e) {
				// stopped
			}
		}, "file-watcher");
		watcher.setDaemon(true);
		watcher.start();
	}

	public void stop() throws IOException {
		if (watchService != null) {
			watchService.close();
		}
	}
}
