package com.torlelor.sl.cli.service;

import com.sybera.srpttless.objectReader.core.Type;
import com.torlelor.sl.cli.exception.NoBrowserFoundException;
import com.torlelor.sl.cli.exception.NoScreenFoundException;
import com.torlelor.sl.cli.model.CliAction;
import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.domain.Window;

import java.util.List;

public interface ScanService {

   public void start(String srcInp) throws Exception;

   public void quit();

   public List<CliObject> validateWithAction(String scrName, boolean scrChk, String scrVal)
         throws Exception;

   public List<CliObject> validateCurrentScreen(String scrName, String scrVal) throws Exception;

   public void highlight(List<String> lst) throws NoBrowserFoundException;

   public List<CliObject> scan(String name, String xpath, boolean displayRslt) throws Exception;

   public boolean moveTo(String frmScr, String toScr, boolean doesExecute) throws NoScreenFoundException;

   public boolean run(List<CliAction> list, boolean ignrVal);

   public List<CliObject> scanCurrentScreen(String name, List<Type> eleTyp) throws Exception;

   public Window getWindowTitle() throws NoBrowserFoundException;

   public List<Window> getWindowTitles() throws NoBrowserFoundException;
}
