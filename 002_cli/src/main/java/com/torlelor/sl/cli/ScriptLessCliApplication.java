/*
 * Prepares the local temp folder and its empty files, creates the working folders, syncs the
 * configuration and prints JVM memory figures, then starts Spring Boot. Order matters:
 * initiateTemp creates the temp folder before the files inside it, and every setup step runs
 * before the Spring context. The user's arguments are passed on with two extra flags that switch
 * off the shell's exit and quit commands.
 */
package com.torlelor.sl.cli;

import com.torlelor.sl.cli.constant.Const;
import com.torlelor.sl.cli.constant.Source;
import com.torlelor.sl.cli.util.GenericUtil;
import com.torlelor.sl.cli.util.PropertiesUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.util.StringUtils;

@SpringBootApplication
public class ScriptLessCliApplication {

    public static void main(final String[] args) {

    	// The temp folder and its files are created first, so the setup steps that follow can rely
    	// on them.
    	initiateTemp();
    	makeDirectory();

    	//sync properties file
    	PropertiesUtil.syncConfig();

        final Runtime runtime = Runtime.getRuntime();
        // Integer division truncates each figure, so 1,572,864 bytes prints as 1 MB.
        final int mb = 1024 * 1024;
        System.out.println("Used Memory:" + (runtime.totalMemory() - runtime.freeMemory()) / mb + " MB");
        System.out.println("Free Memory:" + runtime.freeMemory() / mb + " MB");
        System.out.println("Total Memory:" + runtime.totalMemory() / mb + " MB");
        System.out.println("Max Memory:" + runtime.maxMemory() / mb + " MB");

        // run spring boot command
        final String[] fullArgs = StringUtils.concatenateStringArrays(args, disabledCommands());
        // The user's arguments come first, followed by the two flags from disabledCommands, so
        // Spring Boot sees both as command-line properties.
        SpringApplication.run(ScriptLessCliApplication.class, fullArgs);
    }

    /**
     * Returns Spring property overrides that disable the built-in shell exit and quit commands, as
     * a fresh array on each call.
     */
    protected static String[] disabledCommands() {
        final String[] disabledCommands = {"--spring.shell.command.exit.enabled=false",
                "--spring.shell.command.quit.enabled=false"};
        return disabledCommands;
    }

    protected static void makeDirectory() {
        final String workDir = GenericUtil.getWorkingDir();
        // Each folder name is the Source constant's name (ACTION, OBJECT, COMPARE), joined to the
        // working directory with backslash separators.
        final Path actPath = Paths.get(workDir + "\\"+"\\" + Source.ACTION);
        createDir(actPath);

        final Path objPath = Paths.get(workDir + "\\"+"\\" + Source.OBJECT);
        createDir(objPath);

        final Path cmpPath = Paths.get(workDir + "\\"+"\\" + Source.COMPARE);
        createDir(cmpPath);

    }

    /**
     * Creates the folder and any missing parents only when it is absent; an IOException is printed
     * and swallowed, so startup continues.
     */
    protected static void createDir(final Path dirname) {
        if (!Files.exists(dirname)) {
            try {
                Files.createDirectories(dirname);
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

    }

    protected static void initiateTemp() {

    	File dirFile = new File(Const.tempDir);
    	if(!dirFile.exists()) {
    		dirFile.mkdirs();
    		System.out.println("Temp folder created at: " + Const.tempDir);
    	}

    	// File names are appended directly to Const.tempDir, which already ends with a separator;
    	// createNewFile makes an empty file only when none exists.
    	File metaFile = new File(Const.tempDir + Const.metaPath);
    	if(!metaFile.exists()) {
           	try {
           		metaFile.createNewFile();
        		System.out.println("Temp Metadata file create: " + Const.metaPath );
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
    	}

    	File actFile = new File(Const.tempDir + Const.actPath);
       	if(!actFile.exists()) {
           	try {
        		actFile.createNewFile();
        		System.out.println("Temp Action file create: " + Const.actPath );
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
    	}

       	File objFile = new File(Const.tempDir + Const.objPath);
       	if(!objFile.exists()) {
           	try {
        		objFile.createNewFile();
        		System.out.println("Temp Object file create: " + Const.objPath );
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
    	}

       	File objValFile = new File(Const.tempDir + Const.objValPath);
       	if(!objValFile.exists()) {
           	try {
           	objValFile.createNewFile();
        		System.out.println("Temp Object Validation file create: " + Const.objValPath );
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
    	}

    }

}
