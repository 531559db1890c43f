/*
 * Shared constants: the temp folder and its file names, property keys, CSV header names, validity
 * markers and source codes.
 */
package com.torlelor.sl.cli.constant;

public interface Const {

    String DEFAULT_VALUE = "X0X";

    String DEFAULT_START = "SCRXX001";
    
    /**
     * The file names below are appended straight onto this path, so it must keep its trailing
     * separator.
     */
    String tempDir = "C:\\temp\\sl_cli\\";

    String objPath = "all-object.json";

    String objValPath = "val-object.json";
    
    String actPath = "all-action.json";

    String metaPath = "metadata.properties";

    String extConfigPath = ".\\config.prop";
    
    String objTypeKey = "scan.obj.type";

    /**
     * Matches commas not preceded by a backslash, so "a\,b,c" splits into "a\,b" and "c".
     */
    String splitterPattern = "(?<!\\\\),";

    String driverTypeKey = "webdriver.driver.type";

    String driverPathKey = "webdriver.driver.path";

    String workDir = "work.directory";

    String convertPatternKey = "pat.xpath";
    

    // CSV header constant
    String header_scrId = "scrId";
    String header_scrNam = "scrNm";
    String header_xpath = "xpath";
    String header_type = "type";
    String header_logicalNm = "logicalNm";
    String header_fileNm = "fileNm";
    String header_isvalid = "isvalid";
    String header_alternativeXpath =  "alternativeXpath";
    String header_framepath =  "framePath";
    String header_refScreen = "refScreen";

    // xpath constant
    String valid = "VALID";
    String invalid = "INVALID";
    String xpath_separator = " OR ";

    //object source
    String source_obj = "OBJ";
    String source_act = "ACT";

}
