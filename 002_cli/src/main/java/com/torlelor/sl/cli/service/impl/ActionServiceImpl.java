/*
 * Keeps screen-to-screen navigation actions in memory and mirrors them to a JSON file named from
 * Const.tempDir and Const.actPath. The constructor reads that file once, and each save rewrites
 * it. load parses a seven-column CSV into actions and saves them, export writes the current list
 * in the same column order, and clear saves an empty list. getByScreens walks recorded transitions
 * backwards from a target screen to collect the actions that lead to it.
 */
package com.torlelor.sl.cli.service.impl;

import com.torlelor.sl.cli.constant.Const;
import com.torlelor.sl.cli.exception.NoScreenFoundException;
import com.torlelor.sl.cli.model.CliAction;
import com.torlelor.sl.cli.model.CliScreen;
import com.torlelor.sl.cli.service.ActionService;
import com.torlelor.sl.cli.util.GenericUtil;
import com.torlelor.sl.cli.util.PropertiesUtil;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.opencsv.CSVWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActionServiceImpl implements ActionService {

   @Autowired
   PropertiesUtil propertiesUtil;

   /**
    * The list every query reads; init, save and clear replace it as a whole.
    */
   private List<CliAction> actions;
   private String filePath;

   /**
    * Runs before field injection, so init cannot use propertiesUtil; a missing file escapes the
    * constructor as FileNotFoundException.
    */
   public ActionServiceImpl() throws IOException {
      init(Const.tempDir + Const.actPath);
   }

   protected void init(String filePath) throws IOException {
      this.filePath = filePath;
      try (InputStream in = new FileInputStream(filePath)) {
         ObjectMapper mapper = new ObjectMapper();
         actions = mapper.readValue(in, new TypeReference<List<CliAction>>() {
         });
      } catch (MismatchedInputException me) {
         System.out.println("WARNING: not able to load inital data from " + filePath);
         actions = new LinkedList<>();
      }
   }

   public int load(String sourcePath) throws IOException {
      List<CliAction> actions = new LinkedList<>();
      File inputF = new File(sourcePath);
      InputStream inputFS = new FileInputStream(inputF);
      try (BufferedReader br = new BufferedReader(new InputStreamReader(inputFS))) {
         String headerStr = br.readLine();
         // Each column name is only searched as a substring of the first line, so column order is
         // not checked, yet mapToItem assumes export order. Without a matching header nothing is
         // saved and 0 is returned.
         if (headerStr != null && headerStr.contains("frmScrId") && headerStr.contains("frmScrNm") && headerStr.contains("toSrcId")
               && headerStr.contains("toSrcNm") && headerStr.contains("xpath") && headerStr.contains("action")
               && headerStr.contains("value")) {
            // The stored list is replaced by the file's rows, not appended to.
            actions = br.lines().skip(0).map(mapToItem).collect(Collectors.toList());
            save(actions);
         }
      }
      return actions.size();
   }

   @Override
   public void save(List<CliAction> tempActions) throws JsonGenerationException, JsonMappingException, IOException {
      // The field is swapped before writing, so it changes even if the file write fails.
      this.actions = tempActions;
      try (OutputStream out = new FileOutputStream(filePath)) {
         ObjectMapper mapper = new ObjectMapper();
         mapper.writeValue(out, tempActions);
         propertiesUtil.setProperty("update.time.action", GenericUtil.dtToStr(new Date()));
      }
   }

   public int export(String targetPath) throws IOException {

      File file = new File(targetPath);
      try (FileWriter outputfile = new FileWriter(file)) {
         // Fields are written raw, with no quoting. Only the xpath has its commas
         // backslash-escaped, so mapToItem keeps it as one field; for example //a[contains(.,'x')]
         // becomes //a[contains(.\,'x')].
         try (CSVWriter writer = new CSVWriter(outputfile, CSVWriter.DEFAULT_SEPARATOR, CSVWriter.NO_QUOTE_CHARACTER,
               CSVWriter.NO_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END);) {
            String[] header = { "frmScrId", "toSrcId", "frmScrNm", "toSrcNm", "xpath", "action", "value" };
            writer.writeNext(header);
            for (CliAction ele : actions) {
               String[] data = { ele.getFrmScrId(), ele.getToSrcId(), ele.getFrmScrNm(), ele.getToSrcNm(),
                     ele.getXpath().replace(",", "\\,"), ele.getAction(), ele.getValue() };
               writer.writeNext(data);
            }
            writer.flush();
            outputfile.flush();
         }
      }
      return actions.size();
   }

   public List<CliAction> getByScreens(String frmId, String toId) throws NoScreenFoundException {
      if (frmId == null || toId == null) {
         // A missing id means no filtering, and the live list itself is returned.
         return actions;
      }
      // The chain comes back from toId to frmId, and reversing it gives travel order. With actions
      // A->B and B->C, getByScreens(A, C) gets [C, B, A], reverses it to [A, B, C], then collects
      // the A->B actions followed by the B->C ones.
      List<String> ids = getScreenFlow(frmId, toId);
      Collections.reverse(ids);

      List<CliAction> tempActions = new LinkedList<>();

      for (int i = 0; i + 1 < ids.size(); i++) {
         String tmpFrmId = ids.get(i);
         String tmpToId = ids.get(i + 1);

         tempActions
               .addAll(actions.stream()
                     .filter(e -> (e.getFrmScrId().equals(tmpFrmId) && e.getToSrcId().equals(tmpToId)))
                     .collect(Collectors.toList()));
      }
      return tempActions;
   }

   protected List<String> getScreenFlow(String frmId, String toId) throws NoScreenFoundException {
      List<String> actionIds = new LinkedList<>();
      String tempToId = toId;

      // Maps each destination to one source; if several actions reach the same screen, the first
      // one's source wins.
      Map<String, String> tempActionMap = actions.stream()
            .collect(Collectors.toMap(CliAction::getToSrcId, CliAction::getFrmScrId, (t1, t2) -> t1));

      // Reaching Const.DEFAULT_START ends the walk without adding it, while reaching frmId adds it
      // and stops. If toId is the start, the list is empty.
      while (!(tempToId.equals(Const.DEFAULT_START))) {
         // A revisited id means the predecessors loop without reaching frmId or the start.
         if (actionIds.contains(tempToId)) {
            throw new NoScreenFoundException("Screen with id [ " + frmId + " ] not found.");
         }
         actionIds.add(tempToId);
         String prevId = tempToId;
         tempToId = tempActionMap.get(tempToId);

         // No action leads into prevId, so the chain breaks here.
         if (tempToId == null) {
            throw new NoScreenFoundException("Screen with id [ " + prevId + " ] not found.");
         }
         if (tempToId.equals(frmId)) {
            actionIds.add(tempToId);
            break;
         }

      }
      return actionIds;
   }

   public List<CliAction> getAllAction() {
      return actions;
   }

   @Override
   public void clear() throws JsonGenerationException, JsonMappingException, IOException {
      this.actions = new LinkedList<>();
      save(actions);
   }

   /**
    * Fields come in export order: frmScrId, toSrcId, frmScrNm, toSrcNm, xpath, action, value. The
    * limit of 7 leaves any further separators inside value. A line with fewer than seven fields
    * throws ArrayIndexOutOfBoundsException.
    */
   private static Function<String, CliAction> mapToItem = line -> {
      // only consider commas which doesn't have preceded '\' or backslash

      String[] p = line.split(Const.splitterPattern, 7);

      CliAction act = new CliAction();
      act.setFrmScrId(p[0]);
      act.setFrmScrNm(p[2]);
      act.setToSrcId(p[1]);
      act.setToSrcNm(p[3]);
      act.setXpath(p[4].replace("\\,", ","));
      act.setAction(p[5]);
      act.setValue(p[6]);
      return act;
   };

   @Override
   public List<CliScreen> getAllScreens() {
      // The set merges screens seen on several actions, as far as CliScreen's equality allows; the
      // result order is undefined.
      Set<CliScreen> screens = new HashSet<>();

      for (CliAction ele : getAllAction()) {
         screens.add(new CliScreen(ele.getFrmScrId(), ele.getFrmScrNm()));
         screens.add(new CliScreen(ele.getToSrcId(), ele.getToSrcNm()));
      }
      return new ArrayList<>(screens);
   }

   @Override
   public List<String> getUserActions() {
      // Arrays.asList returns a fixed-size list, so callers cannot add to it.
      return Arrays.asList("inputtxt", "loadurl", "clickbutton", "clicklink");
   }
}
