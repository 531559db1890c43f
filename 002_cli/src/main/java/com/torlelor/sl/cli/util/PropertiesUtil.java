/*
 * Holds the working configuration, a properties file at the temp directory plus meta path. The
 * constructor loads that file, reload re-reads it, and setProperty rewrites the whole file from
 * memory. The static syncConfig builds that same file from an external config and sets the web
 * driver system property. Because the constructor reads the file syncConfig writes, an instance
 * created before syncConfig runs sees the old contents until reload is called.
 */
package com.torlelor.sl.cli.util;

import com.torlelor.sl.cli.constant.Const;
import com.torlelor.sl.domain.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Component;

@Component
public class PropertiesUtil {

	/**
	 * One Properties object shared by every getter; load only adds or replaces keys, so a key
	 * removed from the file survives a reload.
	 */
	private final Properties configProp = new Properties();
	private String configPath = Const.tempDir + Const.metaPath;
		
	public PropertiesUtil() {
		init();
	}

	protected void init() {
		// A missing or unreadable file is only printed, and the object keeps what it held, which
		// is nothing on first construction.
		try (InputStream in = new FileInputStream(configPath)) {
		
			this.configProp.load(in);
			} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 
	public void reload() {
		
			init();
	}

	public String getProperty(String key) {
		return this.configProp.getProperty(key);
	}
	
	/**
	 * Changes memory first, then writes every in-memory key back to the file, not just this one.
	 */
	public void setProperty(String key, String value) {
		this.configProp.setProperty(key,value);
		try (OutputStream out = new FileOutputStream(Const.tempDir + Const.metaPath)) {
			
			this.configProp.store(out,"");
			} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches by plain prefix and keeps full key names, so a caller must strip the prefix itself;
	 * every key and value is cast to String.
	 */
	public static Map<String,String> getPropertyList(Properties properties,String name){
        Map<String,String> result = new HashMap<>();

        for(Map.Entry<Object, Object> entry : properties.entrySet()){
            if(((String)entry.getKey()).startsWith(name)){
                result.put((String)entry.getKey(), (String)entry.getValue());
            }
        }
        return result;
    }

	public Map<String, String> getProperties(String name) {
		
		return getPropertyList(configProp,name);
	}
	
	/**
	 * Reads the external config, sets the driver path system property by driver type, and rewrites
	 * the working file from selected keys; it falls back to the bundled driver when no path was
	 * set.
	 */
	public static void syncConfig(){
		
		File extConfigFile = new File(Const.extConfigPath);
		boolean driverPathloaded = false;
		
		System.out.println("External configuration file found at: " + extConfigFile.getAbsolutePath());
		
		Properties configProp = new Properties();

		try (InputStream in = new FileInputStream(Const.extConfigPath)) {
		
		configProp.load(in);
			String path = configProp.getProperty(Const.driverPathKey);
			String driverType = configProp.getProperty(Const.driverTypeKey);
			String objectType = configProp.getProperty(Const.objTypeKey);
			String workDir = configProp.getProperty(Const.workDir);
			
			System.out.println("External driver loction set as: "+path);
			System.out.println("Driver Type set as: "+driverType);
			System.out.println("Scan Obj types: "+objectType);
			System.out.println("Working directory: "+workDir);
			
			// A path is applied only when both path and type are non-empty and the type is CHROME
			// or IE; any other case leaves driverPathloaded false.
			if(path!=null && !path.isEmpty()&&driverType!=null && !driverType.isEmpty()) {
				switch (driverType) {
				case "CHROME":
					System.setProperty("webdriver.chrome.driver",path);
					driverPathloaded = true;
					System.out.println("Setting driver path with key: webdriver.chrome.driver");
					break;
				case "IE":
					System.setProperty("webdriver.ie.driver",path);
					driverPathloaded = true;
					System.out.println("Setting driver path with key: webdriver.ie.driver");
					break;

				default:
					System.out.println("Not valid Tupe: "+driverType);
					break;
				}
			}
			// The working file is rebuilt from scratch, so keys not copied here are dropped; null
			// checks are needed because Properties rejects null values.
			Properties tempConfigProp = new Properties();
			if(path!=null){
				tempConfigProp.setProperty(Const.driverPathKey,path);
			}
			if(driverType!=null){
				tempConfigProp.setProperty(Const.driverTypeKey,driverType);
			}
			if(objectType!=null){
				tempConfigProp.setProperty(Const.objTypeKey,objectType);
			}
			if(workDir!=null){				
				tempConfigProp.setProperty(Const.workDir,workDir);
			}
			//Copy xpath pattern properties from config
			getPropertyList(configProp, Const.convertPatternKey).entrySet().forEach(entry->{
				// Pattern keys keep their full prefixed names so getProperties with the same
				// prefix finds them later.
				System.out.println("Setting conversion confirg: key["+entry.getKey()+"] - value["+entry.getValue()+"]");
				tempConfigProp.setProperty(entry.getKey(), entry.getValue());
			});
			
			// A failed write is only printed, and the fallback check below still runs.
			try (OutputStream out = new FileOutputStream(Const.tempDir + Const.metaPath)) {
				
				tempConfigProp.store(out,"");
				} catch (IOException ex) {
					ex.printStackTrace();
				}
		} catch (IOException e) {
			// If the external file cannot be read, nothing is written and the bundled driver is
			// used.
			e.printStackTrace();
		}
		if(!driverPathloaded){
			loadInternalDriver();
		}

	}

	/**
	 * Chooses the bundled chromedriver by whether os.name contains "win", copies it into a Driver
	 * folder under the working directory and points webdriver.chrome.driver at it.
	 */
	protected static void loadInternalDriver() {
		String osName = System.getProperty("os.name");
		String osDriverPath = null;
		File file = null;
		URL resource = null;
		
		ClassLoader classLoader = Application.class.getClassLoader();
		if(osName.toLowerCase().contains("win")){
			resource = classLoader.getResource("driver/chromedriver.exe");
			osDriverPath = "chromedriver.exe";
		}else{
				// On non-Windows systems this changes the temp directory for the rest of the JVM.
				System.setProperty("java.io.tmpdir", "/tmp/");
				resource = classLoader.getResource("driver/chromedriver");
			osDriverPath = "chromedriver";
			System.out.println("OS driver path"+osDriverPath);
		}
		file = new File("Driver");
		if(!file.exists()) {
			file.mkdirs();
		}
		File chromeDriver = new File("Driver"+File.separator+osDriverPath);
		// An existing driver file is reused as is and never overwritten.
		if (!chromeDriver.exists()) {
			try {
				chromeDriver.createNewFile();
				FileUtils.copyURLToFile(resource, chromeDriver);
				// Passing false for ownerOnly makes the file executable for every user.
				chromeDriver.setExecutable(true, false);
			} catch (IOException | RuntimeException e) {
				// no empty or partial driver left behind for the next start to take
				chromeDriver.delete();
				e.printStackTrace();
			}
		}else{
			chromeDriver.setExecutable(true, false);
		}
		
		System.setProperty("webdriver.chrome.driver", chromeDriver.getAbsolutePath());
		System.out.println("Internal driver loction set: "+chromeDriver.getAbsolutePath());
		System.out.println("Driver key set as: webdriver.chrome.driver");		
	}
	
}
