/*
 * Exposes shell commands that load, list, edit and export action and object data, and that drive a
 * browser scan service to open pages, move between screens, scan or validate them, and switch
 * windows and frames. File arguments go through processPath, which prompts on the
 * Const.DEFAULT_VALUE sentinel and resolves names under getDirLocation. Screen arguments go
 * through processScreens, which splits a comma list or offers a numbered menu. Both raise
 * AbortException when the user cancels, and processPath also does so on an invalid path; commands
 * report it as "Aborted!". Browser runs share the isHeadless flag, which processHeadLess sets at
 * most once, and most scan commands stop the progress spinner in finally blocks.
 */
package com.torlelor.sl.cli.command;

import com.sybera.srpttless.objectReader.core.DriverType;
import com.sybera.srpttless.objectReader.core.Type;
import com.torlelor.sl.cli.constant.Const;
import com.torlelor.sl.cli.constant.Source;
import com.torlelor.sl.cli.exception.AbortException;
import com.torlelor.sl.cli.exception.NoBrowserFoundException;
import com.torlelor.sl.cli.exception.NoScreenFoundException;
import com.torlelor.sl.cli.exception.NotValidTypeException;
import com.torlelor.sl.cli.model.CliAction;
import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.cli.model.CliScreen;
import com.torlelor.sl.cli.service.ActionService;
import com.torlelor.sl.cli.service.ObjectService;
import com.torlelor.sl.cli.service.ScanService;
import com.torlelor.sl.cli.shell.InputReader;
import com.torlelor.sl.cli.shell.ProgressCounter;
import com.torlelor.sl.cli.shell.PromptColor;
import com.torlelor.sl.cli.shell.ShellHelper;
import com.torlelor.sl.cli.util.FileWatcher;
import com.torlelor.sl.cli.util.GenericUtil;
import com.torlelor.sl.cli.util.PropertiesUtil;
import com.torlelor.sl.domain.Window;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.validation.ValidationException;

import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Profile;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;
import org.springframework.shell.table.ArrayTableModel;
import org.springframework.shell.table.BorderStyle;
import org.springframework.shell.table.TableBuilder;
import org.springframework.shell.table.TableModel;

@Profile("CLI")
@ShellComponent
public class ScriptLessCommand {

	@Autowired
	private ShellHelper shellHelper;

	@Autowired
	private ProgressCounter progressCounter;

	@Autowired
	private InputReader inputReader;

	@Autowired
	private ObjectService objectService;

	@Autowired
	private ActionService actionService;

	@Autowired
	private ScanService scanService;

	@Autowired
	private PropertiesUtil propertiesUtil;

	@Autowired
	private ApplicationContext context;

	/**
	 * Set to true after the first headless prompt in processHeadLess, so that question is asked at
	 * most once for the life of this bean; reset does not clear it.
	 */
	boolean headlessDecided = false;
	/**
	 * Answer to the headless prompt. It stays false for any driver type other than CHROME, and
	 * also until a command that calls processHeadLess has run.
	 */
	boolean isHeadless = false;
	
	/**
	 * Clears one or both stores only after a Y answer to confirm. "*" and the empty string are
	 * matched exactly, while "o" and "a" ignore case; any other value only prints a warning.
	 */
	@ShellMethod(group = "util", value ="Clears data")
	public void clr(
			@ShellOption(defaultValue = "*", help = "option: *{all}, o{object}, a{action} | ex: clr *, clr o, clr a", value = { "-T",
					"--Type" }) String str)
			throws IOException {

		if (str.equals("*") || str.equals("")) {
			if (confirm("Deleting all data")) {
				objectService.clear();
				actionService.clear();
				shellHelper.printInfo("All data cleared.");
			}
		} else if (str.equalsIgnoreCase("o")) {
			if (confirm("Deleting all Objects")) {
				objectService.clear();
				shellHelper.printInfo("Objects cleared.");
			}
		} else if (str.equalsIgnoreCase("a")) {
			if (confirm("Deleting all Action")) {
				actionService.clear();
				shellHelper.printInfo("Actions cleared.");
			}
		} else {
			shellHelper.printWarning("Not a valid input!");
		}
	}

	/**
	 * Loops until the answer is Y or N in any case, re-asking after a warning on anything else, so
	 * it returns only on one of those two answers. "N" is passed to the prompt as its default
	 * argument.
	 */
	protected boolean confirm(String msg) {
		while (true) {
			String ans = inputReader.prompt(msg + shellHelper.getInfoMessage(" [Y/N]? "), "N", true);
			if (ans.equalsIgnoreCase("Y"))
				return true;
			else if (ans.equalsIgnoreCase("N"))
				return false;
			else
				shellHelper.printWarning("Not a valid input!");
		}
	}

	/**
	 * The resolved path must exist and end in csv, checked again after processPath. Any exception
	 * from the load is caught and printed as FAILED with its message, so one bad file does not end
	 * the shell.
	 */
	@ShellMethod(group = "data", key = { "la", "loadact" }, value = "Reads Action details from a file")
	public void la(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-P", "--path" }) String path) throws IOException {
		try {
			path = processPath(path, Source.ACTION, "csv");
			if (!GenericUtil.isValidFilePath(path)
					|| !FilenameUtils.getExtension(path).equalsIgnoreCase("csv")) {
				shellHelper.printWarning("NOT a valid path/file. Please enter a valid one!");
			} else {
				try {
					int objCount = actionService.load(path);
					String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
					successMessage += String.format(" Total of %s Action loaded!",
							shellHelper.getInfoMessage(String.valueOf(objCount)));
					shellHelper.print(successMessage);
				} catch (Exception e) {
					// Stops the progress spinner before the failure message is printed.
					progressCounter.stopSpinner();
					String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
					failedMessage += e.getMessage();
					shellHelper.print(failedMessage);
				}
			}

		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return;
		} 
	}

	/**
	 * Passing null makes getDirLocation return the base working directory without any source
	 * subfolder.
	 */
	@ShellMethod(group = "util",value ="Print path to the (working) directory where the Actions and Objects are being stored")
	public void pwd() throws IOException {
		shellHelper.printInfo(getDirLocation(null));
	}
	
	/**
	 * Order matters here: the Spring context is closed first to obtain the exit code, then the
	 * scan service is told to quit, then the driver executable is killed by name, and finally the
	 * JVM exits with that code.
	 */
	@ShellMethod(group = "util",key = "stop",value ="Will kill the webdriver and exit this application")
	public void stop() throws IOException {
		// The generator always yields 0, so stop exits with code 0 unless SpringApplication.exit
		// returns something else.
		int exitCode = 	SpringApplication.exit(context,new ExitCodeGenerator() {
			public int getExitCode() {
				// return the error code
				return 0;
			}
		});
		scanService.quit();
		// Takes only the file name of the configured driver path; for example
		// "C:\drivers\driver.exe" gives "driver.exe", which taskkill matches by image name on
		// Windows.
		String exeNm = new File(propertiesUtil.getProperty(Const.driverPathKey)).getName();
		Runtime.getRuntime().exec("taskkill /F /IM " + exeNm);
		System.exit(exitCode);
	}

	/**
	 * Opens an action or object CSV in notepad.exe and reloads it into memory each time the file
	 * changes, until the file is no longer reported as open. The type must be exactly "a" or "o",
	 * case-sensitive, unlike clr.
	 */
	@ShellMethod(group = "data", key = { "edit", "ed" }, value = "Edit files")
	public void edit(
			@ShellOption(defaultValue = "a", help = "option: a{action}, o{object}} | ex: ed a, ed o", value = { "-t",
					"--type" }) String type,
			@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-P", "--path" }) String path)
			throws IOException, AbortException, InterruptedException {
		try {

			if (!type.equals("a") && !type.equals("o")) {
				throw new NotValidTypeException("Not a valid type : [" + type + "]");
			}
			// Held as a local that is never reassigned, so the anonymous callback below can read
			// it.
			Source source = type.equals("a") ? Source.ACTION : Source.OBJECT;

			path = processPath(path, source, "csv");

			shellHelper.print("editing >> " + shellHelper.getInfoMessage(source.name()));
			shellHelper.print("path >> " + shellHelper.getInfoMessage(path));

			List<String> params = new LinkedList<String>();
			params.add("notepad.exe");
			params.add(path);

			String fileNm = new File(path).getName();
			shellHelper.print("watching >> " + shellHelper.getInfoMessage(fileNm));

			ProcessBuilder builder = new ProcessBuilder(params);
			builder.start();
			// Gives the editor ten seconds to open the file before the isOpen loop below runs;
			// without the wait, the loop could see the file as closed and stop the watcher at
			// once.
			TimeUnit.SECONDS.sleep(10);

			FileWatcher fileWatcher = new FileWatcher();
			final Path filepath = Paths.get(path);
			// On each change, actions are reloaded through actionService.load and their count is
			// printed. Objects go through loadCsv, which repeats its own csv-extension check.
			fileWatcher.start(filepath, new FileWatcher.Callback() {
				@Override
				public void run() throws Exception {
					switch (source) {
					case ACTION:
						int count = actionService.load(filepath.toAbsolutePath().toString());
						shellHelper.print("Action updated >> " + shellHelper.getInfoMessage(String.valueOf(count)));
						break;
					case OBJECT:
						loadCsv(filepath.toAbsolutePath().toString());
						shellHelper.printInfo("Object updated >> ");
						break;
					}
				}
			});

			// Blocks the command until GenericUtil.isOpen reports that the file is no longer open.
			// Only after that is the watcher stopped.
			while (GenericUtil.isOpen(fileNm)) {

			}

			fileWatcher.stop();

		} catch (NotValidTypeException e) {
			progressCounter.stopSpinner();
			String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
			failedMessage += e.getMessage();
			shellHelper.print(failedMessage);
		}
	}

	/**
	 * Shows the last load times held in two properties. An Error thrown by getProperty leaves the
	 * value as its empty initial string, which prints as empty, while a null value prints as "NA".
	 */
	@ShellMethod(group = "data", value = "Shows last data load time")
	public void ldt() {
	
		String objT = "";
		String actT = "";
		try{
			 objT = propertiesUtil.getProperty("update.time.object");
		}catch (Error e) {
		}
		try{
			actT = propertiesUtil.getProperty("update.time.action");
		}catch (Error e) {
		}

		shellHelper.print(
				"Object update on: " + shellHelper.getSuccessMessage(objT == null ? "NA" : objT));
		shellHelper.print(
				"Action update on: " + shellHelper.getSuccessMessage(actT == null ? "NA" : actT));
	}

	/**
	 * Without a format argument, a menu offers 1 CSV, 2 JSON-key-value, 3 LOC and E to exit, with
	 * "1" as the default. Typed formats accept "1"/"CSV", "2"/"JK" and "3"/"LOC" in any case. Each
	 * branch passes its own extension to processPath, so the default file offered is the latest
	 * one of that type.
	 */
	@ShellMethod(group = "data", key = { "lo", "loadobject" }, value ="Reads Object details from files")
	public void lo(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-F", "--Format" }) String format,
			@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-P", "--path" }) String path) throws IOException {
		try {
			
			if(format.equalsIgnoreCase(Const.DEFAULT_VALUE)) {
				Map<String, String> options = new HashMap<String, String>();
				options.put("1", "CSV");
				options.put("2", "JSON-key-value");
				options.put("3", "LOC");
				options.put("E", "EXIT");
				format = inputReader.selectFromList("Type", "Please enter one of the [] values", options, true, "1");
			}
			
			if(format.equalsIgnoreCase("E")) {
				throw new AbortException();
			}
			
			if(format.equalsIgnoreCase("1") || format.equalsIgnoreCase("CSV")) {
				path = processPath(path, Source.OBJECT, "csv");
				loadCsv(path);
			} else if(format.equalsIgnoreCase("2") || format.equalsIgnoreCase("JK")) {
				path = processPath(path, Source.OBJECT, "json");
				loadJsonKeyVal(path);
			} else if(format.equalsIgnoreCase("3") || format.equalsIgnoreCase("LOC")) {
				path = processPath(path, Source.OBJECT, "loc");
				loadLocatorFile(path);
			} else {
				shellHelper.printWarning("Not valid type selection");
			}
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return;
		} 

	}

	/**
	 * Accepts a directory, which is searched recursively, or a single file with a loc extension in
	 * any case. Any other file leaves the list empty and prints a count of 0. Files are loaded one
	 * at a time, and an IOException on one prints "failed" and moves on to the next.
	 */
	protected void loadLocatorFile(String path) {
		if (!GenericUtil.isValidFilePath(path)) {
			shellHelper.printWarning("NOT a valid path. Please enter a valid one!");
			return;
		} else {
		
		List<String> locatorFiles = new ArrayList<String>();
		File file = new File(path);
		if(file.isDirectory()) {
			// String.matches needs the whole name to match, so "home.loc" is found but
			// "home.loc.bak" is not. The match is case-sensitive, unlike the single-file extension
			// check below.
			search(".*\\.loc", file, locatorFiles);
		} else {
			if (GenericUtil.isValidFilePath(path) && FilenameUtils.getExtension(path).equalsIgnoreCase("LOC")) {
				locatorFiles.add(path);
		}
		}

		shellHelper.print("Loading Locator files >> " + shellHelper.getInfoMessage(String.valueOf(locatorFiles.size())));
		locatorFiles.forEach(e -> {
			try {
				objectService.loadLocatorFile(e);
				shellHelper.print(shellHelper.getColored(e +" .. ", PromptColor.MAGENTA)+ shellHelper.getSuccessMessage("done"));
			} catch (IOException e1) {
				shellHelper.printError(e1.getLocalizedMessage());
				shellHelper.print(shellHelper.getColored(e +" .. ", PromptColor.MAGENTA)+shellHelper.getErrorMessage("failed"));
			}
		});
		}
	}

	/**
	 * Same flow as loadLocatorFile, for json files: a directory is searched recursively, a single
	 * file must have a json extension in any case, and each file's IOException is reported without
	 * stopping the rest.
	 */
	protected void loadJsonKeyVal(String path) {
		if (!GenericUtil.isValidFilePath(path)) {
			shellHelper.printWarning("NOT a valid path. Please enter a valid one!");
			return;
		} else {
			
		List<String> jsonFiles = new ArrayList<String>();
		File file = new File(path);
		if(file.isDirectory()) {
			// Case-sensitive whole-name match, so "a.json" matches but "a.JSON" inside a directory
			// does not.
			search(".*\\.json", file, jsonFiles);
		} else {
			if (GenericUtil.isValidFilePath(path) && FilenameUtils.getExtension(path).equalsIgnoreCase("json")) {
				jsonFiles.add(path);
		}
		}

		shellHelper.print("Loading JSON files >> " + shellHelper.getInfoMessage(String.valueOf(jsonFiles.size())));
		jsonFiles.forEach(e -> {
			try {
				objectService.loadJsonKeyVal(e);
				shellHelper.print(shellHelper.getColored(e +" .. ", PromptColor.MAGENTA)+ shellHelper.getSuccessMessage("done"));
			} catch (IOException e1) {
				shellHelper.printError(e1.getLocalizedMessage());
				shellHelper.print(shellHelper.getColored(e +" .. ", PromptColor.MAGENTA)+shellHelper.getErrorMessage("failed"));
			}
		});
		}
	}
	
	/**
	 * Walks the tree depth first, recursing into each subdirectory and adding the absolute path of
	 * each regular file whose name fully matches the pattern. Results follow the order listFiles
	 * returns, which is not sorted.
	 */
	protected void search(final String pattern, final File folder, List<String> result) {
	    for (final File f : folder.listFiles()) {

	        if (f.isDirectory()) {
	            search(pattern, f, result);
	        }

	        if (f.isFile()) {
	            if (f.getName().matches(pattern)) {
	                result.add(f.getAbsolutePath());
	            }
	        }

	    }
	}

	/**
	 * The path must exist and carry a csv extension in any case before objectService.loadCSV is
	 * called. Only an IOException is caught; it stops the spinner and prints FAILED with the
	 * message.
	 */
	protected void loadCsv(String path) {
		if (!GenericUtil.isValidFilePath(path)
				|| !FilenameUtils.getExtension(path).equalsIgnoreCase("CSV")) {
			shellHelper.printWarning("NOT a valid path. Please enter a valid one!");
		} else {
			try {
				int objCount = objectService.loadCSV(path);
				String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
				successMessage += String.format(" Total of %s Object loaded!",
						shellHelper.getInfoMessage(String.valueOf(objCount)));
				shellHelper.print(successMessage);
			} catch (IOException e) {
				progressCounter.stopSpinner();
				String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
				failedMessage += e.getMessage();
				shellHelper.print(failedMessage);
			}
		}
	}

	/**
	 * Builds a string grid one row taller than the list, with the column headers in row 0 and
	 * action i-1 in row i. For example, 2 actions give 3 rows of 7 columns.
	 */
	protected void printAction(List<CliAction> actions) {
		Object[][] data = new String[actions.size() + 1][7];

		data[0][0] = "from-id";
		data[0][1] = "from-nm";
		data[0][2] = "to-id";
		data[0][3] = "to-nm";
		data[0][4] = "action";
		data[0][5] = "value";
		data[0][6] = "xpath";
		
		for (int i = 1; (i - 1) < actions.size(); i++) {
			CliAction cliAct = actions.get(i - 1);
			data[i][0] = cliAct.getFrmScrId();
			data[i][1] = cliAct.getFrmScrNm();
			data[i][2] = cliAct.getToSrcId();
			data[i][3] = cliAct.getToSrcNm();
			data[i][4] = cliAct.getAction();
			data[i][5] = cliAct.getValue();
			data[i][6] = cliAct.getXpath();
		}

		printTable(data,"action...");
	}

	/**
	 * Same layout as printAction with two columns: row 0 holds the headers and row i holds window
	 * i-1's handle and title.
	 */
	protected void printWindow(List<Window> windows) {
		Object[][] data = new String[windows.size() + 1][2];
				
		data[0][0] = "handle";
		data[0][1] = "title";
		
		for (int i = 1; (i - 1) < windows.size(); i++) {
			Window window = windows.get(i - 1);
			data[i][0] = window.getHandler();
			data[i][1] = window.getTitle();
		}

		printTable(data,"windows...");
	}

	/**
	 * The grid, including its header row, comes from objectService.getTableShort.
	 */
	protected void printObject(List<CliObject> objs) {
		printTable(objectService.getTableShort(objs),"objects...");		
	}

	/**
	 * addHeaderBorder draws a border under the first row, which is why every caller puts its
	 * column names in row 0. Rendering at width 900 keeps long xpaths on one line unless a row
	 * exceeds 900 columns.
	 */
	protected void printTable(Object[][] data, String heading) {
		TableModel model = new ArrayTableModel(data);
		TableBuilder tableBuilder = new TableBuilder(model);
		shellHelper.printInfo(heading);
		tableBuilder.addFullBorder(BorderStyle.oldschool);
		tableBuilder.addHeaderBorder(BorderStyle.oldschool);
		shellHelper.print(tableBuilder.build().render(900));
	}

	/**
	 * Turns a user path into an absolute one. The sentinel triggers a prompt that repeats until a
	 * non-empty answer is given. "*" means the source's own directory, and other values go through
	 * getAbsoluteFileLocation. A result that GenericUtil.isValidFilePath rejects prints an error
	 * and throws AbortException, so callers never get an invalid path back.
	 */
	protected String processPath(String fPath, Source source, String ext) throws IOException, AbortException {
		if (fPath.equals(Const.DEFAULT_VALUE)) {
			do {

				String wdPath = getDirLocation(source);
				String dir = "default dir >> " + shellHelper.getInfoMessage(wdPath);
				shellHelper.print(dir);
				
				String defaultFn = getDefaultFlNm(source, ext);
				// An empty default, as returned for a null source or an unlisted source, gives a
				// plain prompt with no offered file.
				if(defaultFn.isEmpty()) {
					fPath = inputReader.prompt("provide file path");
				} else {
					// For the "NO FILE" marker, the label is shown uncoloured and an empty string
					// is passed as the prompt default, which the loop condition rejects. A real
					// default file name is shown coloured and passed as the default.
					fPath = inputReader
							.prompt("[" + (defaultFn.equals("NO FILE")?defaultFn:shellHelper.getInfoMessage(defaultFn)) + "] or provide file path", defaultFn.equals("NO FILE")?"":defaultFn, true);
				}
			} while (fPath == null || fPath.isEmpty());
		}
		// Applies to a typed "*" as well as to a prompted one. For example, "a.csv" with workDir
		// "D:\work" becomes "D:\work\" + source + "\a.csv".
		fPath = fPath.equals("*") ? getDirLocation(source) : getAbsoluteFileLocation(fPath, source);


		if (!GenericUtil.isValidFilePath(fPath)) {
			shellHelper.printError("Not a valid path >> " + fPath);
			throw new AbortException();
		}
		
		return fPath;
	}

	/**
	 * Picks the file name offered by processPath. ACTION takes the newest file with the extension
	 * in its directory, or "all_action.csv" if none is found. OBJECT takes the newest such file,
	 * or the "NO FILE" marker that processPath handles separately. COMPARE is always
	 * "all_comp.csv", and a null or other source gives an empty string.
	 */
	protected String getDefaultFlNm(Source source, String ext) throws IOException {
		String afln = null;
		String ofln = null;
		String cfln = null;
		
		if(source == null) {
			return "";
		}

		switch(source) {
		case ACTION:
			afln = GenericUtil.getLatestFileNmByExt(getDirLocation(source), ext);
			afln = afln == null?"all_action.csv":afln;
			return afln;
		case OBJECT:
			ofln = GenericUtil.getLatestFileNmByExt(getDirLocation(source), ext);
			ofln =  ofln == null?"NO FILE":ofln;
			return ofln;
		case COMPARE:
			cfln = "all_comp.csv";
			return cfln;
		default:
			return "";
		}
		
	}

	
	/**
	 * Returns screen ids from an explicit comma list, from "*", or from a menu. The explicit list
	 * is split on commas and returned without checking that the ids exist. "*" is allowed only
	 * when multipleOption is true; otherwise a ValidationException is thrown, which callers that
	 * catch only AbortException do not handle.
	 */
	protected List<String> processScreens(String screens, boolean allOption, boolean multipleOption, String source) throws AbortException {
		
		if(!multipleOption && screens.equals("*")) {
			throw new ValidationException("Option not valid");
		}
		
		if (!screens.equals(Const.DEFAULT_VALUE) && !screens.equals("*")) {
			return Arrays.asList(screens.split(","));
		}
		
		List<CliScreen> localScrs = null;
		// Action commands list the screens known to actionService, and every other source lists
		// those known to objectService.
		if(source.equals(Const.source_act)) {
			localScrs = actionService.getAllScreens();
		} else {
			localScrs = objectService.getScreens();
		}

		String index = null;
		if(screens.equals("*")) {
			index = "*";
		} else {
			// A TreeMap orders its keys as strings: "*" comes before digits and "E" comes after
			// them, and "10" sorts before "2". With 12 screens, the menu reads *, 0, 1, 10, 11, 2,
			// …, 9, E.
			Map<String, String> options = new TreeMap<String, String>();
			options.put("E", "EXIT");
			if(allOption) {
				options.put("*", "ALL");
			}
			// Sorting by screen id before numbering makes menu index i refer to localScrs.get(i)
			// below. The list is not sorted on the "*" path, so those ids keep the service's
			// order.
			Collections.sort(localScrs, new Comparator<CliScreen>() {

				@Override
				public int compare(CliScreen o1, CliScreen o2) {
					return o1.getScrId().compareTo(o2.getScrId());
				}
			});
			for (int i = 0; i < localScrs.size(); i++) {
				options.put(String.valueOf(i), "(" + localScrs.get(i).getScrId() + ") - " + localScrs.get(i).getScrNm());
			}
			// "E" is the default selection, so accepting the default aborts.
			index = inputReader.selectFromList("Screen", "Please enter one of the [] values", options,
					true, "E");
		}

		if (index.equalsIgnoreCase("E")) {
			throw new AbortException();
		}

		
		if (index.equals("*")) {
			if(!multipleOption ) {
				throw new ValidationException("Option not valid");
			} 
			return localScrs.stream().map(e -> e.getScrId()).collect(Collectors.toList());	
		}
		
		if (index.contains(",")) {
			if(!multipleOption ) {
				throw new ValidationException("Option not valid");
			} 
			// A reply such as "0,2" returns the ids at sorted positions 0 and 2. A part that is
			// not an integer throws NumberFormatException, and an index past the end throws
			// IndexOutOfBoundsException.
			List<String> indexs = Arrays.asList(index.split(","));
			List<String> objIds = new LinkedList<String>();
			for (String ind : indexs) {
				objIds.add(localScrs.get(Integer.parseInt(ind)).getScrId());
			}
			return objIds;
		}
		
		List<String> objIds = new LinkedList<String>();
		objIds.add(localScrs.get(Integer.parseInt(index)).getScrId());
		
		return objIds;
	
	}

	/**
	 * "*" for the from-screen lists all actions and ignores the to-screen. Otherwise exactly one
	 * from and one to screen are chosen, with no ALL option and no multiple selection, and the
	 * actions between them are shown.
	 */
	@ShellMethod(group="data", key = { "sa", "showaction" }, value ="Show Action Details")
	public void sa(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-F", "--from" }) String frmScreen,
			@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-T", "--to" }) String toScreen) {
		try {

			List<CliAction> actions = null;

			if (frmScreen.equals("*")) {
				actions = actionService.getAllAction();
			} else {
				shellHelper.print(
						"From Screen >> " + shellHelper.getWarningMessage(frmScreen.equals(Const.DEFAULT_VALUE) ? "" : frmScreen));
				String frmScrId = processScreens(frmScreen, false, false, Const.source_act).get(0);

				shellHelper
						.print("To Screen >> " + shellHelper.getWarningMessage(toScreen.equals(Const.DEFAULT_VALUE) ? "" : toScreen));
				String toScrId = processScreens(toScreen, false, false, Const.source_act).get(0);

				actions = actionService.getByScreens(frmScrId, toScrId);
			}
			if (actions.isEmpty()) {
				shellHelper.printWarning("No data found.");
			} else {
				printAction(actions);
			}
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
		} catch (NoScreenFoundException e) {
			shellHelper.printError("Screen id not valid.");
		}
	}

	/**
	 * Resolves one from-screen and one to-screen, prints the actions found between them, and asks
	 * the scan service to move along them. The table is printed even when it is empty. isHeadless
	 * is read as is, because this command does not call processHeadLess.
	 */
	@ShellMethod(group = "scan",key = { "mtp", "movetopart" }, value = "Move to screen")
	public void mtp(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-F", "--from" }) String frmScreen,
			@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-T", "--to" }) String toScreen) {
		try {

			shellHelper.print("From Screen >> " + shellHelper.getWarningMessage(frmScreen.equals(Const.DEFAULT_VALUE) ? "" : frmScreen));
			String frmScrId = processScreens(frmScreen, false, false, Const.source_act).get(0);

			shellHelper.print("To Screen >> " + shellHelper.getWarningMessage(toScreen.equals(Const.DEFAULT_VALUE) ? "" : toScreen));
			String toScrId = processScreens(toScreen, false, false, Const.source_act).get(0);

			List<CliAction> actions = actionService.getByScreens(frmScrId, toScrId);
			printAction(actions);
			if (actions.isEmpty()) {
				shellHelper.printWarning("No data found.");
			} else {
				// The to-screen id is passed first and the from-screen second.
				scanService.moveTo(toScrId, frmScrId, isHeadless);
			}
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
		} catch (NoScreenFoundException e) {
			shellHelper.printError("Screen id not valid.");
		} catch (Exception e) {
			String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
			failedMessage += e.getMessage();
			shellHelper.print(failedMessage);
			e.printStackTrace();
		}
	}
	
	/**
	 * "s" lists all windows and "c" shows the current one. "bh" and "bt" run a single switch
	 * action whose value is the handle or the title. Any other action does nothing.
	 */
	@ShellMethod(group = "scan",key = { "sw", "switchwindow" }, value = "Switch window")
	public void sw(@ShellOption(defaultValue = "s", help = "option: s{search}, bh{move by handle},bt{move by title},c{print current window} | ex: sw s, sw bh <handle>, sw bt <title>, sw c  ", value = { "-a",
			"--action" }) String action,@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-W",
					"--windowNam" }) String windowNam) {
		try {
			if(action.equalsIgnoreCase("s")) {
				printWindow(scanService.getWindowTitles());
			} else if(action.equalsIgnoreCase("bh")) {
				CliAction cliAction = new CliAction();
				cliAction.setAction("switch-window-handle");
				cliAction.setValue(windowNam);
				if (scanService.run(Arrays.asList(cliAction), isHeadless))
					shellHelper.printInfo("We are there >> ");
				else
					shellHelper.printError("FAILED >> " + cliAction.getAction());
			}else if(action.equalsIgnoreCase("bt")) {
				CliAction cliAction = new CliAction();
				cliAction.setAction("switch-window-title");
				cliAction.setValue(windowNam);
				if (scanService.run(Arrays.asList(cliAction), isHeadless))
					shellHelper.printInfo("We are there >> ");
				else
					shellHelper.printError("FAILED >> " + cliAction.getAction());
			}else if(action.equalsIgnoreCase("c")) {
				printWindow(Collections.singletonList(scanService.getWindowTitle()));
			}
		} catch (NoBrowserFoundException e) {
			shellHelper.printError("No Browser Started, Please Start a browser.");
		} 
	}
	
	/**
	 * Wraps the three arguments into one CliAction and runs it. Arguments left at the sentinel are
	 * passed through unchanged.
	 */
	@ShellMethod(group = "util", value = "Run any scriptless command | ex: cmd loadurl <url>")
	public void cmd(@ShellOption(defaultValue = Const.DEFAULT_VALUE,help="action", value = { "-a",
					"--action" }) String action, @ShellOption(defaultValue = Const.DEFAULT_VALUE, help="xpath", value = { "-p",
							"--xpath" }) String xpath, @ShellOption(defaultValue = Const.DEFAULT_VALUE,help="value", value = { "-v",
									"--value" }) String val) {
		processHeadLess();
		CliAction cliAction = new CliAction();
		cliAction.setAction(action);
		cliAction.setValue(val);
		cliAction.setXpath(xpath);
		if (scanService.run(Arrays.asList(cliAction), isHeadless))
			shellHelper.printInfo("it ran >> ");
		else
			shellHelper.printError("FAILED >> " + cliAction.getAction());
	}
	
	
	/**
	 * "s" scans the current page with an empty screen id for iframes only and lists them. The
	 * other options each run one frame action: "mt" switches to the named frame, and "mp", "mr"
	 * and "c" take no value. Only the "s" branch catches exceptions.
	 */
	@ShellMethod(group = "scan", key = { "sf", "switchframe" }, value = "Switch frame")
	public void sf(@ShellOption(defaultValue = "s", help = "option: s{search}, mt{move to},mp{move to parent}, mr{move to root},c{print current frame}", value = { "-a",
			"--action" }) String action, @ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-F",
					"--frameNm" }) String frameNam) {

		if(action.equalsIgnoreCase("s")) {
			
			try {
				List<CliObject> cliObjects = scanService.scanCurrentScreen("", Arrays.asList(Type.IFRAME));
				printObject(cliObjects);
			} catch (Exception e) {
				String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
				failedMessage += e.getMessage();
				shellHelper.print(failedMessage);
				e.printStackTrace();
			}
			
		} else if(action.equalsIgnoreCase("mt")) {
			CliAction cliAction = new CliAction();
			cliAction.setAction("switch-frame");
			cliAction.setValue(frameNam);
			if (scanService.run(Arrays.asList(cliAction), isHeadless))
				shellHelper.printInfo("We are there >> ");
			else
				shellHelper.printError("FAILED >> " + cliAction.getAction());
		}else if(action.equalsIgnoreCase("mp")) {
			CliAction cliAction = new CliAction();
			cliAction.setAction("switch-frame-parent");
			if (scanService.run(Arrays.asList(cliAction), isHeadless))
				shellHelper.printInfo("We are there >> ");
			else
				shellHelper.printError("FAILED >> " + cliAction.getAction());
		}else if(action.equalsIgnoreCase("mr")) {
			CliAction cliAction = new CliAction();
			cliAction.setAction("switch-frame-context");
			if (scanService.run(Arrays.asList(cliAction), isHeadless))
				shellHelper.printInfo("We are there >> ");
			else
				shellHelper.printError("FAILED >> " + cliAction.getAction());
		}else if(action.equalsIgnoreCase("c")) {
			CliAction cliAction = new CliAction();
			cliAction.setAction("fetch-current-frame");
			if (scanService.run(Arrays.asList(cliAction), isHeadless))
				shellHelper.printInfo("It was printed on the >> ");
			else
				shellHelper.printError("FAILED >> " + cliAction.getAction());
		} else {
			shellHelper.printError("Invalid Option!");
		}
	}

	
	/**
	 * Asks about headless mode only when the configured driver type is CHROME and no answer is
	 * stored yet. DriverType.valueOf needs the property to hold an exact constant name, otherwise
	 * it throws IllegalArgumentException.
	 */
	protected void processHeadLess() {	
		final DriverType driverType = DriverType
				.valueOf(propertiesUtil.getProperty(Const.driverTypeKey));
		if(driverType == DriverType.CHROME && !headlessDecided) {
			isHeadless = confirm("Scan in headless");
			headlessDecided = true;
		} 
	}
	
	/**
	 * Scans one or more screens. Screens come from processScreens with multiple selection but no
	 * ALL menu entry, though a typed "*" still selects every screen. For each screen, the path of
	 * actions from Const.DEFAULT_START is printed, the screen is scanned, and scanFollowUp offers
	 * to show and save what was found.
	 */
	@ShellMethod(group = "scan", key = { "sc", "scan" }, value = "Scans a specific Screen")
	public void sc(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-S", "--scr" }) String scrIdsStr) {			
		
		processHeadLess();
		try {
			
			List<String> scrIds = processScreens(scrIdsStr, false, true, Const.source_act);
			progressCounter.showSpinner();
			for(String scrId: scrIds) {
				shellHelper.print(String.format("Scanning screen [%s] with following Actions...",
						shellHelper.getInfoMessage(String.valueOf(scrId))));
				List<CliAction> tempActions = actionService.getByScreens(Const.DEFAULT_START,scrId);
				printAction(tempActions);
				// After the first decision this call only re-reads the driver type, because
				// headlessDecided is already true.
				processHeadLess();
				List<CliObject> newObjects = scanService.scan(scrId, null, isHeadless);
				scanFollowUp(newObjects, scrId);
			}

		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return;
		} catch (NoScreenFoundException e) {
			shellHelper.printError("Screen id not valid.");
			return;
		} catch (Exception e) {
			String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
			failedMessage += e.getMessage();
			shellHelper.print(failedMessage);
			e.printStackTrace();
			return;
		} finally {
			progressCounter.stopSpinner();
		}
	}

	/**
	 * Passes every given xpath to one highlight call. Only the imported
	 * java.util.NoSuchElementException is caught for missing elements.
	 */
	@ShellMethod(group = "util", value = "Highlight element(s) on curren screen by xpath")
	public void hi(@ShellOption(value = { "-xp", "--xpath" }, help = "Highlight element(s) | ex: hi <xpath> <xpath>") String ... path ) {	

		try {
		scanService.highlight(Arrays.asList(path));
		} catch (NoBrowserFoundException e) {
			shellHelper.printError("No Browser Started, Please Start a browser.");
		}
		 catch (NoSuchElementException elementException) {
				shellHelper.printError("One element not found");
		}

	}
	
	@ShellMethod(group = "util", value = "Highlight element(s) on curren screen by condition")
	public void hello(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-c", "--condition" }, help = "Highlight element(s) | ex: hello <key>=<val>") String cond ) {
		if(!cond.equalsIgnoreCase(Const.DEFAULT_VALUE))
		try {
			String[] logic = cond.split("=");
			String key = logic[0];
			String val = logic[1];
			String xpath = "//*[contains(@"+key+",'" + val + "')]";
			scanService.highlight(Arrays.asList(xpath));

		} catch (NoBrowserFoundException e) {
			shellHelper.printError("No Browser Started, Please Start a browser.");
		}catch (NoSuchElementException elementException) {
			shellHelper.printError("One element not found");
		}
	}
	
	/**
	 * Moves to one screen from the start. Multiple selection is not allowed; the action path from
	 * Const.DEFAULT_START is printed before the spinner starts and moveTo is given a null
	 * from-screen.
	 */
	@ShellMethod(group="scan",key = { "mt", "moveto" }, value="Move to a Screen from the begining")
	public void mt(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-S", "--scr" }) String scrId) {			
		
		processHeadLess();
		try {
			
			scrId = processScreens(scrId, false, false, Const.source_act).get(0);
			shellHelper.print(String.format("Scanning screen [%s] with following Actions...",
					shellHelper.getInfoMessage(String.valueOf(scrId))));
			List<CliAction> tempActions = actionService.getByScreens(Const.DEFAULT_START,scrId);
			printAction(tempActions);
			progressCounter.showSpinner();
			scanService.moveTo(scrId,null, isHeadless);
			shellHelper.printInfo("We are there >> ");
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return;
		} catch (NoScreenFoundException e) {
			shellHelper.printError("Screen id not valid.");
			return;
		} catch (Exception e) {
			String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
			failedMessage += e.getMessage();
			shellHelper.print(failedMessage);
			e.printStackTrace();
			return;
		} finally {
			progressCounter.stopSpinner();
		}
	}

	/**
	 * Stops the spinner first so its prompts can be answered, then prints the count. An empty list
	 * asks nothing. Otherwise showing and saving are asked separately, and only a Y to the second
	 * calls updateObjectRepo for the screen.
	 */
	protected void scanFollowUp(List<CliObject> newObjects, String scrId)
			throws JsonGenerationException, JsonMappingException, IOException {
		progressCounter.stopSpinner();

		String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
		successMessage += String.format(" Total of %s Objects found!",
				shellHelper.getInfoMessage(String.valueOf(newObjects.size())));
		shellHelper.print(successMessage);
		if (newObjects.size() > 0 && confirm("Show all Objects found")) {
			printObject(newObjects);
		}
		if (newObjects.size() > 0 && confirm("New Objects to be save/replaced")) {
			objectService.updateObjectRepo(scrId, newObjects);
			successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
			successMessage += String.format(" %s Objects found!",
					shellHelper.getInfoMessage(String.valueOf(newObjects.size())));
			shellHelper.print(successMessage);
		}
	}

	
	/**
	 * Scans whatever page is current. The screen id stays at the sentinel unless the user chooses
	 * to type one.
	 */
	@ShellMethod(group = "scan", key = { "scr", "scancur" }, value = "Scans current Screen")
	public void scr(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-T", "--types" }) String ... types) {		
		
		String scrId = Const.DEFAULT_VALUE;
		
		boolean idToProvide = confirm("Provinding Screen Id");
		if(idToProvide) {
			scrId = inputReader.prompt("Screen id please");
		}
		
		try {
			progressCounter.showSpinner();

			List<Type> eTypes = null;
			// Leaving the option at its default gives a single sentinel element, so eTypes stays
			// null and null is passed to the scan. Each given name must be known to
			// Type.findByVal, or the whole command fails before scanning.
			if(!types[0].equals(Const.DEFAULT_VALUE)) {
				eTypes = new LinkedList<Type>();
				for(String type: types) {
					Type eType = Type.findByVal(type);
					if(eType == null) {
						throw new NotValidTypeException("Not a valid type : [" + type + "]");
					}
					eTypes.add(eType);	
				}
			}
			
			List<CliObject> newObjects = scanService.scanCurrentScreen(scrId, eTypes);
			scanFollowUp(newObjects, scrId);
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return;
		} catch (NoBrowserFoundException e) {
			shellHelper.printError("No Browser Started, Please Start a browser.");
			return ;
		} catch (NotValidTypeException e) {
			shellHelper.printError(e.getMessage());
			return;
		} catch (Exception e) {
			String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
			failedMessage += e.getMessage();
			shellHelper.print(failedMessage);
			e.printStackTrace();
			return;
		} finally {
			progressCounter.stopSpinner();
		}
	}

	
	/**
	 * Validates stored objects for the chosen screens. In "a" mode the browser moves to each
	 * screen first; in "m" mode whatever page is current is checked. Verbose output is on only for
	 * "y". The type is checked after the screens are chosen and after the reference prompt.
	 * Invalid objects get alternative xpaths saved as an attribute.
	 */
	@ShellMethod(group = "scan", key = { "vo", "validate"}, value = "Validate objects")
	public void vo(
			@ShellOption(defaultValue = "n", help = "option: y{yes}, n{no}", value = { "-V", "--verbose" }) String verbose, 
			@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-S", "--scr" }) String scrIdsStr, 
			@ShellOption(defaultValue = "m", help = "option: a{auto}, m{manual}", value = { "-T", "--type" }) String type)
					{
		

		try {
			boolean isVerbose = false;
			String refScr = null;
			if(verbose.equalsIgnoreCase("y")) {
				isVerbose = true;
			} 
			
			List<CliObject> invalidObjs = new LinkedList<CliObject>();

			List<String> scrIds = processScreens(scrIdsStr, true, true, Const.source_obj);

			
			// The reference screen is asked for only in manual, verbose runs; otherwise null is
			// passed to every validation.
			if(type.equalsIgnoreCase("m") && isVerbose) {
				boolean idToProvide = confirm("Want to provide Reference Screen name");
				if(idToProvide) {
					refScr = inputReader.prompt("Reference Screen name");
				}
			}
			
			if(type.equalsIgnoreCase("a")) {
				processHeadLess();
			}
			if(!type.equalsIgnoreCase("a") && !type.equalsIgnoreCase("m")) {
				throw new AbortException("Not valid option for 'type'");
			}
			progressCounter.showSpinner();
			shellHelper.printInfo("Validating...");
		
		for(String scrId: scrIds) {
			
			if(type.equalsIgnoreCase("a")) {
				scanService.moveTo(scrId,null, isHeadless);
			}
			
			invalidObjs.addAll(scanService.validateCurrentScreen(scrId, refScr));
		}
		progressCounter.stopSpinner();
		String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
		successMessage += String.format(" Total of %s Objects not valid!",
				shellHelper.getInfoMessage(String.valueOf(invalidObjs.size())));
		shellHelper.print(successMessage);
		
		if(isVerbose && invalidObjs.size() > 0 && confirm("Show all Objects NOT valid")) {
			shellHelper.printInfo(String.format("Objects Found ..."));
			printObject(invalidObjs);
		}
		
		if(invalidObjs.size() > 0) {
			
			// Non-verbose runs look for alternatives without asking; verbose runs ask first.
			if(!isVerbose || confirm("Find alternative xpaths")) {
				shellHelper.printInfo("Getting alternative path...");
				// Alternatives are computed against one fresh scan of the page reached last, with
				// the sentinel screen id and all types.
				Map<CliObject, List<String>> alternativeXpath = objectService.getAlternativeXpath(invalidObjs, scanService.scanCurrentScreen(Const.DEFAULT_VALUE, null));
				successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
				successMessage +=  " alternative Xpath data saved";
				shellHelper.print(successMessage);
				
				alternativeXpath.entrySet().forEach(alt -> {
					// Each object's alternatives are joined by GenericUtil.getXpathAll into one
					// attribute. Highlight failures are ignored, so one missing element does not
					// stop the rest.
					alt.getKey().setAttribute(Const.header_alternativeXpath, GenericUtil.getXpathAll(alt.getValue()));
					try{
						scanService.highlight(alt.getValue());
					}
					catch (Exception e1) {
						
					}
					});
				// Saves every invalid object, including any that got no entry in the map.
				objectService.saveXpaths(invalidObjs);
			
				if(isVerbose && invalidObjs.size() > 0 && confirm("Show all Objects NOT valid")) {
					printObject(invalidObjs);
				}
			}
		}
					
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return ;
		} catch (NoBrowserFoundException e) {
			shellHelper.printError("No Browser Started, Please Start a browser.");
			return ;
		} catch (Exception e) {
			String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
			failedMessage += e.getMessage();
			shellHelper.print(failedMessage);
			e.printStackTrace();
			return;
		} finally {
			progressCounter.stopSpinner();
		}
	}

	/**
	 * Hands the URL to the scan service, sentinel included. The spinner is stopped in finally on
	 * every exit.
	 */
	@ShellMethod(group = "scan",value = "Start a brwoser with a URL")
	public void start(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-u", "--url" }) String url) {		
		shellHelper.print("Loading browser with path  >> " + shellHelper.getInfoMessage(url));
		try {
			scanService.start(url);
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return ;
		} 
		catch (Exception e) {
			String failedMessage = shellHelper.getErrorMessage("FAILED >> ");
			failedMessage += e.getMessage();
			shellHelper.print(failedMessage);
			e.printStackTrace();
			return ;
		} finally {
			progressCounter.stopSpinner();
		}
	}
	
	/**
	 * Runs the static config sync before reloading the injected properties instance, then quits
	 * the browser. The stored headless answer is kept.
	 */
	@ShellMethod(group="util",value="Reload properties from config.prop")
	public void reset() {
		PropertiesUtil.syncConfig();
		propertiesUtil.reload();
		scanService.quit();
	}
	
	
	/**
	 * Allows the ALL entry and multiple screens. Objects are fetched one screen at a time, so the
	 * table groups them in the order of the screen list.
	 */
	@ShellMethod(group="data",key = { "so", "showobj" }, value ="Show Object Details")
	public void so(
			@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-S", "--scr" }) String screens) {
		try {
			
			List<String> scrIds = processScreens(screens, true, true, Const.source_obj);

			List<CliObject> objs = new LinkedList<CliObject>();
			for (String scrId : scrIds) {
				// One screen per call, so the results keep the order of the screen list.
				objs.addAll(objectService.getObjectsByScrs(Arrays.asList(scrId)));
			}
			if (objs.isEmpty()) {
				shellHelper.printWarning("No data found.");
			} else {
				printObject(objs);
			}
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
		}
	}
	
	/**
	 * The default file offered is the newest action csv, or "all_action.csv" if none exists. An
	 * IOException is reported and rethrown to the shell, and the spinner is stopped in finally
	 * either way.
	 */
	@ShellMethod(group="data", key = { "xa", "expact" }, value ="Export Action data")
	public void xa(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-P", "--path" }) String path) throws IOException {
		try {
			path = processPath(path, Source.ACTION, "csv");
			shellHelper.print("path>> " + shellHelper.getInfoMessage(path));
			if (!GenericUtil.isValidFilePath(path) || !FilenameUtils.getExtension(path).equalsIgnoreCase("csv")) {
				shellHelper.printWarning("NOT a valid CSV file path. Please enter a valid one!");
			} else {
				try {
					int count = actionService.export(path);

					String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
					successMessage += String.format(" Total of %s Actions exported!",
							shellHelper.getInfoMessage(String.valueOf(count)));
					shellHelper.print(successMessage);
				} catch (IOException e) {
					shellHelper.printError("Export failed!!");
					throw e;
				} finally {
					progressCounter.stopSpinner();
				}
			}
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return ;
		}
		
	}

	/**
	 * Screens are chosen first, then the format, then filters. The format menu matches lo's, but
	 * the typed aliases here are "CSV", "JSON" and "LOC". Each format helper resolves the path
	 * itself, so the default file offered matches the format.
	 */
	@ShellMethod(group="data", key = { "xo", "expobj" }, value ="Export Object data")
	public void xo(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-S", "--scr" }) String screens,
			@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-F", "--Format" }) String format,
			@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-P", "--path" }) String path, @ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-C", "--condition" }) String... variable)
			throws IOException {
		
		try {
			List<String> scrIds = processScreens(screens, true, true, Const.source_obj);
			
			if(format.equalsIgnoreCase(Const.DEFAULT_VALUE)) {
				Map<String, String> options = new HashMap<String, String>();
				options.put("1", "CSV");
				options.put("2", "JSON-key-value");
				options.put("3", "LOC");
				options.put("E", "EXIT");
				format = inputReader.selectFromList("Type", "Please enter one of the [] values", options, true, "1");
			}
			
			if(format.equalsIgnoreCase("E")) {
				throw new AbortException();
			}
			
			Map<String, String> attrs = new HashMap<String, String>();
			// With no filter argument, one filter is prompted for, with the sentinel as the
			// default, meaning no filter.
			if(variable == null ) {
				variable = new String[1];
				variable[0] = inputReader
						.prompt("Please provide filter [optional]", Const.DEFAULT_VALUE);
			}
			// Only the first element is checked before the loop, so a leading sentinel discards
			// every later filter. Each "key=value" goes into attrs: "type=button" gives
			// {type=button}. A repeated key keeps its last value, and an entry without "=" throws
			// ArrayIndexOutOfBoundsException.
			if (!variable[0].equals(Const.DEFAULT_VALUE)) {
				for (String s : variable) {
					if (!s.equalsIgnoreCase(Const.DEFAULT_VALUE)) {
						String key = null, val = null;
						String[] logic = s.split("=");
						key = logic[0];
						val = logic[1];
						attrs.put(key, val);
					}
				}
			} 
			
			
			if(format.equalsIgnoreCase("1") || format.equalsIgnoreCase("CSV")) {
				
				processExportCsv(path, scrIds, attrs);
				
			} else if(format.equalsIgnoreCase("2") || format.equalsIgnoreCase("JSON")) {
			
				processExportJsonKeyVal(path, scrIds, attrs);
				
			} else if(format.equalsIgnoreCase("3") || format.equalsIgnoreCase("LOC")) {
				
				processExportLocatorFile(path, scrIds, attrs);
				
			}  else {
				shellHelper.printWarning("Not valid type selection");
			}
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return ;
		}
		
		
	}

	/**
	 * Uses the COMPARE source, so the default file name is always "all_comp.csv" and "*" resolves
	 * to the COMPARE directory. All objects from getAllObjectsAltXpath are exported, with no
	 * screen choice.
	 */
	@ShellMethod(group="scan",value="Export Object alt. Xpaths data")
	public void xov(@ShellOption(defaultValue = Const.DEFAULT_VALUE, value = { "-P", "--path" }) String path) throws IOException {
		try {
			path = processPath(path, Source.COMPARE, "csv");
			shellHelper.print("path>> " + shellHelper.getInfoMessage(path));
			if (!GenericUtil.isValidFilePath(path) || !FilenameUtils.getExtension(path).equalsIgnoreCase("csv")) {
				shellHelper.printWarning("NOT a valid CSV file path. Please enter a valid one!");
			} else {
				try {
					int count = objectService.exportCSV(path, objectService.getAllObjectsAltXpath());

					String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
					successMessage += String.format(" Total of %s Objects exported!",
							shellHelper.getInfoMessage(String.valueOf(count)));
					shellHelper.print(successMessage);
				} catch (IOException e) {
					shellHelper.printError("Export failed!!");
					throw e;
				}
			}
		} catch (AbortException ae) {
			shellHelper.printWarning("Aborted!");
			return ;
		}
	}
	
	/**
	 * Prints heap figures from Runtime; used memory is total minus free.
	 */
	@ShellMethod(group="util", value ="Shows memory details")
	public void health() {
		Runtime runtime = Runtime.getRuntime();
		 
        // Integer division truncates: 268,435,456 bytes prints as 256 MB, and 1,500,000 bytes
        // prints as 1 MB.
        int mb = 1024*1024;
 
        shellHelper.print("Used Memory:"
        +shellHelper.getInfoMessage((runtime.totalMemory() - runtime.freeMemory()) / mb +" MB"));
        shellHelper.print("Free Memory:"+shellHelper.getInfoMessage(runtime.freeMemory() / mb +" MB"));
        shellHelper.print("Total Memory:"+shellHelper.getInfoMessage(runtime.totalMemory() / mb +" MB"));
        shellHelper.print("Max Memory:"+shellHelper.getInfoMessage(runtime.maxMemory() / mb +" MB"));
	}
	
	/**
	 * Objects for the screens are filtered by attrs and written to one csv file. An IOException is
	 * reported and rethrown.
	 */
	protected void processExportCsv(String path, List<String> scrIds, Map<String, String> attrs) throws IOException, AbortException {
		path = processPath(path, Source.OBJECT, "csv");
		if (!GenericUtil.isValidFilePath(path)
				|| !FilenameUtils.getExtension(path).equalsIgnoreCase("CSV")) {
			shellHelper.printWarning("NOT a valid path. Please enter a valid one!");
		} else {
			try {
				int count = objectService.exportCSV(path,
						objectService.filterRecords(objectService.getObjectsByScrs(scrIds), attrs));

				String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
				successMessage += String.format(" Total of %s Objects exported!",
						shellHelper.getInfoMessage(String.valueOf(count)));
				shellHelper.print(successMessage);
			} catch (IOException e) {
				shellHelper.printError("Export failed!!");
				throw e;
			}
		}
	}
	

	/**
	 * A directory produces one json file per screen through processFilePath, and a plain file must
	 * have a json extension. A directory with an empty screen list matches no branch and writes
	 * nothing.
	 */
	protected void processExportJsonKeyVal(String path, List<String> scrIds, Map<String, String> attrs) throws IOException, AbortException {
		path = processPath(path, Source.OBJECT, "json");	
		
		File file = new File(path);
		boolean callFromJson = true;
		
		if(file.isDirectory() && scrIds.size() == 1) {
			processFilePath(file, path, scrIds,callFromJson, attrs);
		} else if (file.isDirectory() && scrIds.size() > 1) {
			
			processFilePath(file, path, scrIds,callFromJson, attrs);
		} else if (!file.isDirectory()) {
			if (!GenericUtil.isValidFilePath(path)
					|| !FilenameUtils.getExtension(path).equalsIgnoreCase("json")) {
				shellHelper.printWarning("NOT a valid path. Please enter a valid one!");
			} else {
				try {
					int count = objectService.exportJson(path,
							objectService.filterRecords(objectService.getObjectsByScrs(scrIds), attrs));

					String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
					successMessage += String.format(" Total of %s Objects exported!",
							shellHelper.getInfoMessage(String.valueOf(count)));
					shellHelper.print(successMessage);
				} catch (IOException e) {
					shellHelper.printError("Export failed!!");
					throw e;
				}
			}
		}
		
	}

	/**
	 * Same structure as processExportJsonKeyVal, with the loc extension and callFromJson false so
	 * that loc files are written.
	 */
	protected void processExportLocatorFile(String path, List<String> scrIds, Map<String, String> attrs) throws IOException, AbortException {
		path = processPath(path, Source.OBJECT, "loc");
		
		File file = new File(path);
		boolean callFromJson = false;
		
		if(file.isDirectory() && scrIds.size() == 1) {
			processFilePath(file, path, scrIds,callFromJson, attrs);
		} else if (file.isDirectory() && scrIds.size() > 1) {
			
			processFilePath(file, path, scrIds,callFromJson, attrs); 				
		} else if (!file.isDirectory()) {
			if (!GenericUtil.isValidFilePath(path)
					|| !FilenameUtils.getExtension(path).equalsIgnoreCase("loc")) {
				shellHelper.printWarning("NOT a valid path. Please enter a valid one!");
			} else {
				try {
					int count = objectService.exportLoc(path,
							objectService.filterRecords(objectService.getObjectsByScrs(scrIds), attrs));

					String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
					successMessage += String.format(" Total of %s Objects exported!",
							shellHelper.getInfoMessage(String.valueOf(count)));
					shellHelper.print(successMessage);
				} catch (IOException e) {
					shellHelper.printError("Export failed!!");
					throw e;
				}
			}
		}
		
	}

	
	/**
	 * Writes one file per screen into the directory, named path + "/" + screen id + extension. For
	 * example, "D:\out" and screen "S01" give "D:\out/S01.json". With several ids, only screens
	 * that objectService.getScreens knows are kept. With one id, the objects of that screen supply
	 * the key, so a screen with no objects writes nothing.
	 */
	protected void processFilePath(File file, String path, List<String> scrIds, boolean callFromJson, Map<String, String> attrs) throws IOException {
		List<CliScreen> cliScreens = null;
		Map<String, String> genericPath = new HashMap<String, String>();
		Map<String, String> genericFilePath = new HashMap<String, String>();
		List<String> filepathJson = new ArrayList<String>();
		String fileExtension = null;
		if(callFromJson) {
			fileExtension = ".json";
		} else if(!callFromJson) {
			fileExtension = ".loc";
		}
		
		if(scrIds.size() > 1) {
			cliScreens = objectService.getScreens().stream().filter(s -> scrIds.contains(s.getScrId())).collect(Collectors.toList());
			if(file.isDirectory() && cliScreens.size() > 0) {
				for (CliScreen eachCliScreen : cliScreens) {
					genericPath.put(eachCliScreen.getScrId(), path);
					String genericScreenId = path + '/'+ eachCliScreen.getScrId() + fileExtension;
					genericFilePath.put(eachCliScreen.getScrId(), genericScreenId);
					filepathJson.add(genericFilePath.get(eachCliScreen.getScrId()));
				}
				// HashMap iteration order is not defined, so the files may be written in any
				// order.
				for(Map.Entry<String, String> entry : genericFilePath.entrySet()) {
					List<String> screenIdsForExport = new ArrayList<String>();
					screenIdsForExport.add(entry.getKey());
				    exportJsonKeyValue(screenIdsForExport, entry.getValue(),callFromJson, attrs);
				}
			}
		} else if(scrIds.size() == 1) {
			List<CliObject> cliObjects = objectService.getObjectsByScrs(scrIds);
			for(CliObject eachCliObject: cliObjects) {
				genericPath.put(eachCliObject.getScrId(), path);
				String genericScreenId = path + '/'+ eachCliObject.getScrId() + fileExtension;
				genericFilePath.put(eachCliObject.getScrId(), genericScreenId);
				filepathJson.add(genericFilePath.get(eachCliObject.getScrId()));
			}
			for(Map.Entry<String, String> entry : genericFilePath.entrySet()) {
				List<String> screenIdsForExport = new ArrayList<String>();
				screenIdsForExport.add(entry.getKey());
			    exportJsonKeyValue(screenIdsForExport, entry.getValue(),callFromJson, attrs);
			}
		}
	}
	
	/**
	 * Exports json when callFromJson is true and loc otherwise, after filtering the screens'
	 * objects by attrs. An IOException is reported and rethrown.
	 */
	protected void exportJsonKeyValue(List<String> scrIds, String path, boolean callFromJson,Map<String, String> attrs) throws IOException {
		try {
			int count = 0;
			if(callFromJson) {
				count = objectService.exportJson(path,
						objectService.filterRecords(objectService.getObjectsByScrs(scrIds), attrs));
			} else if(!callFromJson) {
				count = objectService.exportLoc(path,
						objectService.filterRecords(objectService.getObjectsByScrs(scrIds), attrs));
			}
			

			String successMessage = shellHelper.getSuccessMessage("SUCCESS >> ");
			successMessage += String.format(" Total of %s Objects exported!",
					shellHelper.getInfoMessage(String.valueOf(count)));
			shellHelper.print(successMessage);
		} catch (IOException e) {
			shellHelper.printError("Export failed!!");
			throw e;
		}
	}

	/**
	 * Absolute paths are returned unchanged. Relative ones are joined to getDirLocation with a
	 * backslash only when the directory lacks one: "D:\work\X\" and "a.csv" give
	 * "D:\work\X\a.csv". Null is treated as the empty string.
	 */
	protected String getAbsoluteFileLocation(String fileLocation, Source source) throws IOException {

		if (fileLocation == null)
			fileLocation = "";

		Path p = Paths.get(fileLocation);

		if (p.isAbsolute()) {
			return fileLocation;
		} else {
			String dirLocation = getDirLocation(source);
			String absoluteFilePath = String.join(dirLocation.endsWith("\\") ? "" : "\\", dirLocation, fileLocation);
			return absoluteFilePath;
		}
	}

	/**
	 * Uses the configured working directory or, failing that, the current directory. A non-null
	 * source adds its name as a subfolder with a trailing backslash.
	 */
	protected String getDirLocation(Source source) throws IOException {
		String workDir = propertiesUtil.getProperty(Const.workDir);
		if (workDir == null || workDir.isEmpty()) {
			// The absolute form of "." ends in "\.", so "D:\app\." becomes "D:\app\".
			workDir = FileSystems.getDefault().getPath(".").toAbsolutePath().toString().replace("\\.", "\\");
		}
		if(source == null) {
			return workDir;
		}
		// Separators are backslashes only: "D:\app\" plus the source gives "D:\app\" + source +
		// "\".
		return workDir.concat(workDir.endsWith("\\") ? "" : "\\") + source + "\\";
	}
}
