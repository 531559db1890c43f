package com.torlelor.sl.cli.service.impl;

import com.torlelor.sl.cli.constant.Const;
import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.cli.model.CliScreen;
import com.torlelor.sl.cli.service.ObjectService;
import com.torlelor.sl.cli.util.GenericUtil;
import com.torlelor.sl.cli.util.PropertiesUtil;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.opencsv.CSVWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ObjectServiceImpl implements ObjectService {

    private String filePath = Const.tempDir + Const.objPath;
    private String valFilePath = Const.tempDir + Const.objValPath;

    @Autowired
    PropertiesUtil propertiesUtil;

    public ObjectServiceImpl() throws IOException {
    }

    protected List<CliObject> getObjects(String filePath){
        List<CliObject> objects= new LinkedList<>();
        // Jackson parse errors are IOExceptions too, so malformed content also ends in an empty
        // list.
        try (InputStream in = new FileInputStream(filePath)) {
            ObjectMapper objectMapper = new ObjectMapper();
            List<Map<String, String>> values = objectMapper.readValue(in, new TypeReference<List<Map<String, String>>>(){});
            values.forEach(l->{
                CliObject obj = new CliObject();
                objects.add(obj);

                l.entrySet().forEach(entry -> {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    switch (key) {
                        case Const.header_scrId:
                            obj.setScrId(value);
                            break;
                        case Const.header_scrNam:
                            obj.setScrNm(value);
                            break;
                        case Const.header_xpath:
                            // The stored xpath string is split into the list on
                            // Const.xpath_separator.
                            obj.setXpaths(Arrays.asList(value.split(Const.xpath_separator)));
                            break;
                        default:
                            obj.setAttribute(key, value);
                    }

                });
            });
        }catch (IOException e){
            // a missing or unreadable file yields an empty list
        }

        return objects;
    }

    @Override
    public int loadCSV(String sourcePath) throws IOException {
        List<CliObject> inputList= new LinkedList<>();

        String absoluteFileLocation=null;
        // Doubled backslashes are collapsed only for the check, and the original string is used
        // afterwards. A path that fails the check is joined under the configured work directory
        // with "\".
        if(!GenericUtil.isValidFilePath(sourcePath.replace("\\\\", "\\"))) {
           String dirLocation= getDirLocation(sourcePath);
           absoluteFileLocation = String.join("\\",dirLocation,sourcePath);
        }else{
            absoluteFileLocation = sourcePath;
        }

        File inputF = new File(absoluteFileLocation);
        InputStream inputFS = new FileInputStream(inputF);
        try(BufferedReader br = new BufferedReader(new InputStreamReader(inputFS));) {
            final String headerStr = br.readLine();
            // An empty file returns 0 and leaves the stored objects untouched.
            if (headerStr == null) {
                return 0;
            }
            // Counts the header's commas to cap each split at the header's column count, so extra
            // separators stay inside the last value. Example: header "a,b,c" gives 3, and a row
            // "1,2,3,4" yields "1", "2", "3,4".
            final int colCount = (int) (1 + headerStr.chars().filter(ch -> ch == ',').count());
            final List<String> headers = Arrays.asList(headerStr.split(Const.splitterPattern ,colCount));

            inputList = br.lines().skip(0).map(e -> {
                String[] p= e.split(Const.splitterPattern,colCount);

                CliObject obj=new CliObject();

                AtomicInteger headerIndex = new AtomicInteger( 0);
                headers.forEach(h-> {
                    int index =headerIndex.getAndIncrement();
                    try {
                        // A row with fewer pieces than headers throws here for each missing
                        // column. Each header has its own try, so that value is left unset and the
                        // row is still kept.
                        String value=p[index];
                        // remove sourrounding double quote
                        value= value.replaceAll("^\"|\"$", "").replace("\"\"", "\"");

                        // Quotes are stripped from the header so quoted names still match the
                        // constants.
                        switch (h.replace("\"",""))  {

                            case Const.header_scrId:  obj.setScrId(value); break;
                            case Const.header_scrNam:  obj.setScrNm(value);break;
                            // Turns "\," back into "," before splitting, undoing the escaping that
                            // exportCSV writes.
                            case Const.header_xpath:  obj.setXpaths(Arrays.asList(value.replace("\\,", ",").split(Const.xpath_separator)));break;

                            default:obj.setAttribute(h.replace("\"",""), value);
                        }
                    }
                    catch(ArrayIndexOutOfBoundsException ae){
                        System.out.println( "error >> "+h  +" for line ["+e+"]");
                    }
                });

                return obj;
            }).collect(Collectors.toList());



            // save truncates the object file, so loading a CSV replaces every stored object,
            // unlike the locator and JSON loaders, which swap out a single screen.
            save(inputList);
        }

        return inputList.size();
    }

    @Override
    public int exportCSV(String targetPath, List<CliObject> objects) throws IOException {


        String absoluteFileLocation=null;
        if(!GenericUtil.isValidFilePath(targetPath.replace("\\\\", "\\"))) {
            String dirLocation= getDirLocation(targetPath);
            absoluteFileLocation = String.join("\\",dirLocation,targetPath);
        }else{
            absoluteFileLocation = targetPath;
        }

        try (   FileWriter outputfile = new FileWriter(absoluteFileLocation);
                CSVWriter writer = new CSVWriter(outputfile);) {
            String[][] objs = getTable(objects);
            // each comma not yet written as \, goes out so, as loadCSV splits a line at the other commas
            IntStream.range(0, objs.length).forEach(nbr -> writer.writeNext(Arrays.stream(objs[nbr])
                    .map(v -> v == null ? null : v.replaceAll(Const.splitterPattern, "\\\\,")).toArray(String[]::new)));
            writer.flush();
            outputfile.flush();
        }

        // Counts objects, not the extra header row.
        return objects.size();
    }

    @Override
    public List<CliObject> getObjectsByScrs(List<String> ids) {
        List<CliObject> objects = getObjects(filePath);
       return objects.stream()
              .filter(e->ids.size()==0||ids.contains(e.getScrId()))
              .collect(Collectors.toList());
    }

    @Override
    public List<CliScreen> getScreens() {
        List<CliObject> objects = getObjects(filePath);
        return objects.stream()
                .map(e->new CliScreen(e.getScrId(), e.getScrNm()))
                .filter(distinctByKey(p->p.getScrId()))
                .collect(Collectors.toList());
    }

    protected static <T> Predicate<T> distinctByKey(
            Function<? super T, Object> keyExtractor) {

        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        // The map is captured by the predicate, so each one serves a single stream.
        // ConcurrentHashMap throws on a null key, so a null scrId fails here.
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    @Override
    public void save(List<CliObject> objs) throws JsonGenerationException, JsonMappingException, IOException {
        // Fills any missing logical name on the passed objects themselves before writing.
        objs.forEach(o ->{
            String logicalNm = o.getAttributes().get(Const.header_logicalNm);
                        if(logicalNm==null) {
                            o.setAttribute(Const.header_logicalNm, getLogicalNm(o));
                        }
        });
        try (OutputStream out = new FileOutputStream(filePath)) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.writeValue(out, createObjValues(objs));
            // The update time is set only after the write succeeds.
            propertiesUtil.setProperty("update.time.object", GenericUtil.dtToStr(new Date()));
        }

    }

    protected String getLogicalNm(CliObject cliObj) {
        Map<String,String> attrs = cliObj.getAttributes();
        String name = attrs.get("name");
        String id = attrs.get("id");
        String scrId = cliObj.getScrId();
        String type = attrs.get("type");
        String scr = attrs.get("src");
        String alt = attrs.get("alt");
        // With no alt, four random digits are used, so a generated name can differ on each call.
        alt = alt == null ? String.valueOf(GenericUtil.generateRandomDigits(4)) :alt;
        String innerHTML = attrs.get("innerHTML");
        // Text longer than 21 characters is cut to its first 20. Example: 25 characters become 20,
        // while exactly 21 are kept whole.
        innerHTML = innerHTML==null ? "" : innerHTML.length() > 21 ? innerHTML.substring(0,20) : innerHTML;
        // Example: scrId "Login Page", type "a", innerHTML "Sign in" gives "Login_Page.a.Sign_in".
        // Both scrId and type must be non-null, since a switch on a null String throws
        // NullPointerException.
        StringBuffer logicalNm = new StringBuffer().append(
                scrId.replaceAll("\\s+","_")
                ).append(".").append(type).append(".");
        switch (type) {
            case "a":
                logicalNm
                    .append(innerHTML ==null ? String.valueOf(GenericUtil.generateRandomDigits(4)) : innerHTML.replaceAll("\\s+","_"));
                break;
            case "img":
                logicalNm
                    .append(alt ==null ? String.valueOf(GenericUtil.generateRandomDigits(4)) : alt.replaceAll("\\s+","_"));
                break;
            default:
                // Takes the first non-null of name, id, src and alt. Alt is never null here, so
                // something is always appended.
                logicalNm.append(name!=null?name:id!=null?id:scr!=null?scr:alt);
        }
        return logicalNm.toString();
    }

    @Override
    public void saveXpaths(List<CliObject> xpathObjs) throws JsonGenerationException, JsonMappingException, IOException {
        try (OutputStream out = new FileOutputStream(valFilePath)) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.writeValue(out, createObjValues(xpathObjs));
        }
    }

    /**
     * A TreeMap writes keys in sorted order. The fixed fields are put after the attributes, so
     * they override attributes of the same name.
     */
    protected List<Map<String, String>> createObjValues(List<CliObject> objs) {
        List<Map<String, String>> values= new ArrayList<>();
        objs.forEach(o->{
            Map<String, String> valuemap= new TreeMap<>();
            values.add(valuemap);
            valuemap.putAll(o.getAttributes());
            valuemap.put(Const.header_scrId, o.getScrId());
            valuemap.put(Const.header_scrNam, o.getScrNm());
            valuemap.put(Const.header_xpath, o.getXpathAll());
        });
        return values;
    }

    @Override
    public Map<String, Integer> getColumnsHeaders(List<CliObject> objs) {
        Map<String, Integer> headerMap= new HashMap<>();
        headerMap.put(Const.header_scrId ,0);
        headerMap.put(Const.header_scrNam ,1);
        headerMap.put(Const.header_xpath ,2);
        headerMap.put(Const.header_alternativeXpath ,3);
        headerMap.put(Const.header_framepath ,4);

        // Columns 0 to 4 are fixed, and new attribute keys get 5 upward in first-seen order.
        // Example: attributes {type, name} on the first object become 5 and 6.
        AtomicInteger index= new AtomicInteger(4);
        objs.forEach(e->{
            e.getAttributes().keySet().forEach(f->{
                if(!headerMap.containsKey(f)) headerMap.put(f, index.incrementAndGet());
            });
        });

        return headerMap;
    }

    @Override
    public String[][] getTable(List<CliObject> objs) {

        Map<String, Integer> headers=  getColumnsHeaders(objs);


        // One extra row holds the header names in row 0.
        String[][] data = new String[objs.size()+1][headers.size()];
        headers.entrySet().forEach(e->{
            data[0][headers.get(e.getKey())]= e.getKey();
        });
        AtomicInteger rowindex= new AtomicInteger(0);
        objs.stream()
                .forEach(cliObj->{
                    int rowNum=rowindex.incrementAndGet();
                    data[rowNum][0] = cliObj.getScrId();
                    data[rowNum][1] = cliObj.getScrNm();
                    data[rowNum][2] = cliObj.getXpathAll();
                    cliObj.getAttributes().entrySet().forEach(e->{
                        String val= e.getValue();
                        // Attributes are written after columns 0 to 2, so an attribute named like
                        // a fixed header overwrites that cell. Cells with no value stay null.
                        data[rowNum][headers.get(e.getKey())]= val;
                    });
                });

        return data;
    }

    @Override
    public String[][] getTableShort(List<CliObject> objs) {

        Map<String, Integer> headers=  new HashMap<>();
        headers.put(Const.header_scrId , 0);
        headers.put(Const.header_scrNam , 1);
        headers.put(Const.header_xpath , 2);

        String[][] data = new String[objs.size()+1][headers.size()];
        headers.entrySet().forEach(e->{
            data[0][headers.get(e.getKey())]= e.getKey();
        });
        AtomicInteger rowindex= new AtomicInteger(0);
        objs.stream()
                .forEach(cliObj->{
                    int rowNum=rowindex.incrementAndGet();
                    data[rowNum][0] = cliObj.getScrId();
                    data[rowNum][1] = cliObj.getScrNm();
                    data[rowNum][2] = cliObj.getXpathAll();
                });

        return data;
    }

    @Override
    public List<CliObject> getAllObjects() {
        return getObjects(filePath);
    }

    @Override
    public List<CliObject> getAllObjectsAltXpath() {
        return getObjects(valFilePath);
    }

    @Override
    public void clear() throws JsonGenerationException, JsonMappingException, IOException {
        List<CliObject> objects= new LinkedList<>();
        // Saving an empty list writes "[]" and still refreshes the update time.
        save(objects);
    }

    @Override
    public int loadJsonKeyVal(String sourcePath) throws IOException {
        List<CliObject> inputList= new LinkedList<>();
        // The screen id is the file name without extension. Example: "login.json" gives "login".
        String screenId = FilenameUtils.getBaseName(sourcePath);
        ObjectMapper mapper = new ObjectMapper();
        Map<String,String> data = mapper.readValue(new File(sourcePath), Map.class);
        data.entrySet().forEach(e->{
            CliObject cliObject = new CliObject();
            cliObject.setScrId(screenId);
            cliObject.setScrNm(screenId);
            cliObject.setAttribute(Const.header_logicalNm, e.getKey());
            cliObject.setAttribute(Const.header_fileNm, screenId);
            cliObject.setXpaths(Arrays.asList(e.getValue()));
            inputList.add(cliObject);
        });
        // Only objects of this screen are replaced, and the other screens keep theirs.
        updateObjectRepo(screenId, inputList);
        return inputList.size();
    }

    @Override
    public int loadLocatorFile(String sourcePath) throws IOException {
        List<CliObject> inputList= new LinkedList<>();
        String screenId = FilenameUtils.getBaseName(sourcePath);
        File inputF = new File(sourcePath);
        InputStream inputFS = new FileInputStream(inputF);
        try(BufferedReader br = new BufferedReader(new InputStreamReader(inputFS));) {
            String headerStr = br.readLine();
            while (headerStr != null) {
                // Lines starting with "**" and blank lines are skipped. The continue must re-read
                // first, or the loop would never advance.
                if (headerStr.startsWith("**") || headerStr.equals("")){
                    headerStr = br.readLine();continue;
                } 
                else{
                    // Splits at the first "=" only, so any "=" inside the xpath stays part of
                    // data[1].
                    String[] data = headerStr.split("=", 2);
                    if(data.length > 1) {
                        CliObject cliObject = new CliObject();
                        cliObject.setScrId(screenId);
                        cliObject.setScrNm(screenId);
                        cliObject.setAttribute(Const.header_logicalNm, data[0]);
                        cliObject.setAttribute(Const.header_fileNm, screenId);

                        // Anything before the first "//" is dropped and "//" is put back. Example:
                        // "btnOk\t= xpath=//button" gives logical name "btnOk\t", kept untrimmed,
                        // and xpath "//button".
                        String[] xpath = data[1].split("//", 2);
                        if(xpath.length > 1) {
                            cliObject.setXpaths(Arrays.asList("//"+xpath[1]));
                            inputList.add(cliObject);
                        } else {
                            System.out.println("Couldn't process >> "+ headerStr);
                        }    
                    } else {
                        System.out.println("Couldn't process >> "+ headerStr);
                    }
                    headerStr = br.readLine();
                }    
            }
        }
        updateObjectRepo(screenId, inputList);
        return inputList.size();
    }

    @Override
    public void updateObjectRepo(String scrId, List<CliObject> delta) throws JsonGenerationException, JsonMappingException, IOException {
        List<CliObject> removedlist = new LinkedList<>();
        List<CliObject> objects = getObjects(filePath);
        for(CliObject cliObject:objects) {
            // Every stored object needs a non-null scrId here. Removing before adding keeps the
            // delta objects of the same screen.
            if(cliObject.getScrId().equals(scrId)){
                removedlist.add(cliObject);
            }
        }
        objects.removeAll(removedlist);
        objects.addAll(delta);
        save(objects);
    }

    @SuppressWarnings("null")
    @Override
    public Map<CliObject, List<String>> getAlternativeXpath(List<CliObject> nonValidObjs, List<CliObject> scannedObjs) {
        Map<CliObject, List<String>> alternatives= new HashMap<>();
        Map<String, Map<String,Set<CliObject>>> keys = getKeys(scannedObjs);
    
        nonValidObjs.forEach(cli->{
            List<String> xpaths = new LinkedList<>();
            alternatives.put(cli, xpaths);
            Set<CliObject> cliObjects= new HashSet<>(); 
            String innerHTML = cli.getAttributes().get("innerHTML");
            String alt = cli.getAttributes().get("alt");
            String src = cli.getAttributes().get("src");
            String href = cli.getAttributes().get("href");
            String title = cli.getAttributes().get("title");
            String id = cli.getAttributes().get("id");
            String cls = cli.getAttributes().get("class");
            String name = cli.getAttributes().get("name");
            String type = cli.getAttributes().get("type");
            String script = cli.getAttributes().get("script");
            String onClick = cli.getAttributes().get("onClick");

            if(id != null && StringUtils.isNotEmpty(id)) 
                joinSearchByAttr(ImmutableMap.of("id", id),cliObjects,keys);

            if(name != null && StringUtils.isNotEmpty(name) && cliObjects.size() == 0) 
                joinSearchByAttr(ImmutableMap.of("type", type, "name", name),cliObjects,keys);

            if(innerHTML != null && StringUtils.isNotEmpty(innerHTML) && cliObjects.size() == 0) 
                joinSearchByAttr(ImmutableMap.of("type", type, "innerHTML", innerHTML),cliObjects,keys);
            
            if(href != null && StringUtils.isNotEmpty(href) && cliObjects.size() == 0) 
                joinSearchByAttr(ImmutableMap.of("type", type, "href", href),cliObjects,keys);

            if(src != null && StringUtils.isNotEmpty(src) && cliObjects.size() == 0) 
                joinSearchByAttr(ImmutableMap.of("type", type, "src", src),cliObjects,keys);

            if(title != null && StringUtils.isNotEmpty(title) && cliObjects.size() == 0) 
                joinSearchByAttr(ImmutableMap.of("type", type, "title", title),cliObjects,keys);

            if(cls != null && StringUtils.isNotEmpty(cls) && cliObjects.size() == 0) 
                joinSearchByAttr(ImmutableMap.of("type", type, "class", cls),cliObjects,keys);

            if(alt != null && StringUtils.isNotEmpty(alt))
                joinSearchByAttr(ImmutableMap.of("type", type, "alt", alt),cliObjects,keys);

            if(script != null && StringUtils.isNotEmpty(script))
                joinSearchByAttr(ImmutableMap.of("type", type, "script", script),cliObjects,keys);

            if(onClick != null && StringUtils.isNotEmpty(onClick))
                joinSearchByAttr(ImmutableMap.of("type", type, "onClick", onClick),cliObjects,keys);

            alternatives.put(cli, cliObjects.stream().flatMap(e->e.getXpaths().stream()).collect(Collectors.toList()));

        });
        return alternatives;
    }

    protected void joinSearchByAttr(Map<String, String> searchCr,
            Set<CliObject> cliObjects, Map<String, Map<String, Set<CliObject>>> keys) {
        List<CliObject> matches= new LinkedList<>();
        // update search scope to reduce the scan
        for (Map.Entry<String, String> atr :  searchCr.entrySet()) {
            // Each criterion searches only the objects matched by the previous ones, so the result
            // is the AND of all criteria in map order. Example: {type:a, href:x} finds anchors
            // first, then those with href x.
            matches = searchByAttr(atr.getKey(),atr.getValue(),keys);
            keys = getKeys(matches);
        }
        if(matches!=null && !matches.isEmpty())
            cliObjects.addAll(matches);
    }

    /**
     * Builds an index of attribute name to value to objects, and an object appears under every
     * attribute it has.
     */
    protected Map<String, Map<String,Set<CliObject>>> getKeys(List<CliObject> scannedObjs) {
        Map<String, Map<String,Set<CliObject>>> keys = new HashMap<>();
        scannedObjs.forEach(obj->{
            obj.getAttributes().entrySet().forEach(attr->{
                String key = attr.getKey();
                String value = attr.getValue();
                Map<String, Set<CliObject>> valueMap = keys.get(key);
                if(valueMap==null){
                    valueMap= new HashMap<>();
                    keys.put(key, valueMap);
                }
                Set<CliObject> similarObjs = valueMap.get(value);
                if(similarObjs== null){
                    similarObjs = new HashSet<>();
                    valueMap.put(value, similarObjs);
                }
                similarObjs.add(obj);
            });
        });
        return keys;
    }

    protected List<CliObject> searchByAttr( String key, String val, Map<String, Map<String,Set<CliObject>>> keys){
        if(val!=null && key!= null) {
            Map<String, Set<CliObject>> attrVal = keys.get(key);
            List<CliObject> matches = new LinkedList<>();
            // Returns a list copy of the indexed set, or an empty list when nothing matches. It is
            // null only when key or value is null.
            if (attrVal != null && attrVal.get(val) != null) {
                matches = new ArrayList<>(attrVal.get(val));
            }
            return matches;
        }
        return null;
    }

    @Override
    public int exportJson(String targetPath, List<CliObject> objects) throws IOException {
        File file = new File(targetPath);
        try(FileWriter outputfile = new FileWriter(file);)
            {
                ObjectMapper mapper = new ObjectMapper();
                mapper.writeValue(outputfile,createToExportJson(objects));
                outputfile.close();
            }catch (IOException e){
                e.printStackTrace();
                throw e;
            }  
        return objects.size();
    }

    @Override
     public int exportLoc(String targetPath, List<CliObject> objects) throws IOException {
        String xpath = " xpath=";       
         File file = new File(targetPath);
         try (FileWriter fileWriter = new FileWriter(file)) {
                 for (CliObject eachCliObject : objects){
                     String logicalNm= eachCliObject.getAttributes().get(Const.header_logicalNm);
                     logicalNm = logicalNm==null ? "NO_LOGICAL_NM" : logicalNm;
                      // Writes "name\t= xpath=<xpaths>" per line, which loadLocatorFile can read
                      // back.
                      fileWriter.write(logicalNm+"\t="+xpath+eachCliObject.getXpathAll()+"\n");
                }
              fileWriter.flush();
              fileWriter.close();
              System.out.println("The Object  was succesfully written to a file");
          } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
         } 
        return objects.size();
    }

    protected List<Map<String, String>> createToExportJson(List<CliObject> objs) {
        List<Map<String, String>> values= new ArrayList<>();
        objs.forEach(o->{
            Map<String, String> valuemap= new TreeMap<>();
            values.add(valuemap);
            // An object without a logical name is written as an empty {}, and an empty name
            // becomes the key "".
            if(o.getAttributes().get(Const.header_logicalNm) != null){
                if(!o.getAttributes().get(Const.header_logicalNm).isEmpty())
                    valuemap.put(o.getAttributes().get(Const.header_logicalNm), o.getXpathAll());
                else
                    valuemap.put("", o.getXpathAll());
            }
          
        });
        return values;
    }

    @Override
    public List<CliObject> filterRecords(List<CliObject> objs, Map<String, String> attrs) {
        // Null or empty criteria return the given list itself. Otherwise the result comes from a
        // HashSet, so input order is not kept.
        if(attrs==null || attrs.isEmpty())
            return objs;

        Map<String, Map<String, Set<CliObject>>> keys = getKeys(objs);
        Set<CliObject> result= new HashSet<>(); 
        joinSearchByAttr(attrs, result, keys);
         return new ArrayList<>(result);
    }

     protected String getDirLocation(String fileLocation) throws IOException {
        String workDir= null;
        // A missing config file is only printed and falls back to GenericUtil.getWorkingDir().
        // Other read errors propagate.
        try (InputStream in = new FileInputStream(Const.extConfigPath)) {
            Properties configProp= new Properties();
            configProp.load(in);
            workDir=configProp.getProperty(Const.workDir);
         } catch (FileNotFoundException e){
             e.printStackTrace();
         }
         return workDir == null || workDir.isEmpty() ? GenericUtil.getWorkingDir() : workDir;
    } 
    
}
