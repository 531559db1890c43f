/*
 * Declares session operations: starting at a URL and quitting, scanning a screen for objects
 * (optionally limited to given Types), validating objects on the current screen or on one reached
 * through actions, replaying actions, moving between screens, highlighting xpaths and reading
 * window titles.
 */
package com.torlelor.sl.cli.service;

import com.sybera.srpttless.objectReader.core.Type;
import com.torlelor.sl.cli.exception.NoBrowserFoundException;
import com.torlelor.sl.cli.exception.NoScreenFoundException;
import com.torlelor.sl.cli.model.CliAction;
import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.domain.Window;

import java.util.List;

public interface ScanService {

   public void start(String url) throws Exception;

   public void quit();

   /**
    * headless is chosen per call rather than once at start.
    */
   public List<CliObject> validateWithAction(String targetId, boolean headless, String refScreen)
         throws Exception;

   public List<CliObject> validateCurrentScreen(String targetId, String refScreen) throws Exception;

   public void highlight(List<String> xpaths) throws NoBrowserFoundException;

   public List<CliObject> scan(String targetId, String frmScrId, boolean headless) throws Exception;

   public boolean moveTo(String targetId, String fromId, boolean headless) throws NoScreenFoundException;

   /**
    * Unlike the scan and validate methods, run reports failure through its boolean result and
    * declares no checked exception.
    */
   public boolean run(List<CliAction> actions, boolean headless);

   public List<CliObject> scanCurrentScreen(String scrId, List<Type> types) throws Exception;

   public Window getWindowTitle() throws NoBrowserFoundException;

   public List<Window> getWindowTitles() throws NoBrowserFoundException;
}
