/*
 * Declares the operations on recorded objects. They filter objects by screen list or by attribute
 * values, list screens, save and clear the object list, and turn a list into column headers or a
 * string table in full or short form. Objects can be loaded from CSV, key-value JSON or a locator
 * file, and exported in those three forms; each of these returns an int. save, clear,
 * updateObjectRepo and saveXpaths may throw Jackson's generation and mapping exceptions.
 */
package com.torlelor.sl.cli.service;

import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.cli.model.CliScreen;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ObjectService {

   public List<CliObject> getObjectsByScrs(List<String> scrs);

   public List<CliScreen> getScreens();

   public void save(List<CliObject> objList) throws JsonGenerationException, JsonMappingException, IOException;

   public List<CliObject> getAllObjects();

   public void clear() throws JsonGenerationException, JsonMappingException, IOException;

   public Map<String, Integer> getColumnsHeaders(List<CliObject> filterList);

   public String[][] getTable(List<CliObject> list);

   public int loadCSV(String sourcePath) throws IOException;

   public int loadJsonKeyVal(String sourcePath) throws IOException;

   public void updateObjectRepo(String name, List<CliObject> list) throws JsonGenerationException, JsonMappingException,
         IOException;

   public int loadLocatorFile(String filePath) throws IOException;

   /**
    * Keys are CliObject instances, so lookups in the returned map depend on CliObject's equals and
    * hashCode.
    */
   public Map<CliObject, List<String>> getAlternativeXpath(List<CliObject> nonValidObjs, List<CliObject> scannedObjs);

   public void saveXpaths(List<CliObject> objs) throws JsonGenerationException, JsonMappingException, IOException;

   public int exportCSV(String filePath, List<CliObject> svdObjs) throws IOException;

   public int exportJson(String filePath, List<CliObject> svdObjs) throws IOException;

   public int exportLoc(String filePath, List<CliObject> svdObjs) throws IOException;

   public List<CliObject> getAllObjectsAltXpath();

   public List<CliObject> filterRecords(List<CliObject> objs, Map<String, String> attrs);

   public String[][] getTableShort(List<CliObject> list);
}
