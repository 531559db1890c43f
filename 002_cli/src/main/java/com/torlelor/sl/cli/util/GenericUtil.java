/*
 * Static helpers the CLI uses for files and text: finding the working folder, checking whether a
 * path can be used or a file is held by notepad, and formatting xpath lists, dates and random
 * numbers. No helper keeps state except the shared Random.
 */
package com.torlelor.sl.cli.util;

import com.torlelor.sl.cli.constant.Const;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.FileSystems;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import org.apache.commons.io.FilenameUtils;

public class GenericUtil {

	private static Random rand = new Random();

	public static String getXpathAll(List<String> xpaths) {
		// A null list gives null, and an empty list gives an empty string.
		return xpaths == null ? null : String.join(Const.xpath_separator, xpaths);
	}

	/** work.directory of config.prop, else the current folder */
	public static String getWorkingDir() {
		Properties configProp = new Properties();
		// A missing or unreadable config.prop leaves the properties empty, so the current folder
		// is used.
		try (InputStream in = new FileInputStream(Const.extConfigPath)) {
			configProp.load(in);
		} catch (IOException e) {
			// no config: the current folder
		}
		String workDir = configProp.getProperty(Const.workDir);
		if (workDir == null || workDir.isEmpty()) {
			// A blank work.directory also falls back. On Windows the absolute form of "." ends in
			// "\.", for example C:\proj\., and the replace turns it into C:\proj\.
			workDir = FileSystems.getDefault().getPath(".").toAbsolutePath().toString().replace("\\.", "\\");
		}
		return workDir;
	}

	/** an existing file or folder, or a new file whose folder exists */
	public static boolean isValidFilePath(String path) {
		if (path == null || path.isEmpty()) {
			return false;
		}
		File file = new File(path);
		// The parent is taken from the absolute file, so a bare name such as a.csv is checked
		// against the current folder.
		File parent = file.getAbsoluteFile().getParentFile();
		return file.exists() || (parent != null && parent.isDirectory());
	}

	/** the name of the newest file with that extension in dir, or null */
	public static String getLatestFileNmByExt(String dir, String ext) {
		// The extension is compared without its dot and ignoring case; listFiles returns null when
		// dir is not a readable folder.
		File[] files = new File(dir).listFiles(f -> f.isFile() && FilenameUtils.getExtension(f.getName()).equalsIgnoreCase(ext));
		if (files == null || files.length == 0) {
			return null;
		}
		return Arrays.stream(files).max(Comparator.comparingLong(File::lastModified)).get().getName();
	}

	/** whether the editor that edit started still holds the file open */
	public static boolean isOpen(String fileName) {
		if (System.getProperty("os.name").toLowerCase().contains("win")) {
			try {
				// tasklist /v includes window titles, and notepad shows the file name in its
				// title.
				Process tasklist = new ProcessBuilder("tasklist", "/v", "/fi", "IMAGENAME eq notepad.exe").start();
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(tasklist.getInputStream()))) {
					return reader.lines().anyMatch(line -> line.contains(fileName));
				}
			} catch (IOException e) {
				return false;
			}
		}
		// On other systems, any process whose command line contains both "notepad" and the file
		// name counts.
		return ProcessHandle.allProcesses().anyMatch(p -> p.info().commandLine()
				.map(cmd -> cmd.contains("notepad") && cmd.contains(fileName)).orElse(false));
	}

	public static String dtToStr(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** a random number of n digits */
	public static int generateRandomDigits(int n) {
		// n must be at least 1. For n=3, low is 100 and nextInt(900) adds 0 to 899, which gives
		// 100 to 999.
		int low = (int) Math.pow(10, n - 1);
		return low + rand.nextInt(9 * low);
	}
}
