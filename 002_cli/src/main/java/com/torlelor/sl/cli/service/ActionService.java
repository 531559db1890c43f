/*
 * Declares the operations on screen-navigation actions. It covers loading them from a source file,
 * saving, exporting, clearing, and querying either every action or the ones linking two screens.
 * getByScreens signals an unknown screen with NoScreenFoundException, and load and export each
 * return an int.
 */
package com.torlelor.sl.cli.service;

import com.torlelor.sl.cli.exception.NoScreenFoundException;
import com.torlelor.sl.cli.model.CliAction;
import com.torlelor.sl.cli.model.CliScreen;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;

public interface ActionService {

   public int load(String sourcePath) throws IOException;

   public List<CliAction> getByScreens(String frmScr, String toScr) throws NoScreenFoundException;

   public void save(List<CliAction> act) throws JsonGenerationException, JsonMappingException, IOException;

   public int export(String targetPath) throws IOException;

   public List<CliAction> getAllAction();

   public void clear() throws JsonGenerationException, JsonMappingException, IOException;

   public List<CliScreen> getAllScreens();

   public List<String> getUserActions();
}
