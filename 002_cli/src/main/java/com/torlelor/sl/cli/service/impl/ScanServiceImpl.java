package com.torlelor.sl.cli.service.impl;

import com.sybera.srpttless.objectReader.action.ActionFactory;
import com.sybera.srpttless.objectReader.action.LoadURL;
import com.sybera.srpttless.objectReader.core.ApplicationType;
import com.sybera.srpttless.objectReader.core.DriverType;
import com.sybera.srpttless.objectReader.core.ObjectSearchInput;
import com.sybera.srpttless.objectReader.core.Type;
import com.sybera.srpttless.objectReader.core.driverManager.WebReader;
import com.sybera.srpttless.objectReader.core.elementDetails.XpathGenerator;
import com.torlelor.sl.cli.constant.Const;
import com.torlelor.sl.cli.exception.NoBrowserFoundException;
import com.torlelor.sl.cli.exception.NoScreenFoundException;
import com.torlelor.sl.cli.exception.NotValidTypeException;
import com.torlelor.sl.cli.model.CliAction;
import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.cli.service.ActionService;
import com.torlelor.sl.cli.service.ObjectService;
import com.torlelor.sl.cli.service.ScanService;
import com.torlelor.sl.cli.util.PropertiesUtil;
import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.Window;
import com.torlelor.sl.domain.ui.Action;
import com.torlelor.sl.domain.ui.ObjectDetail;
import com.torlelor.sl.domain.ui.ScreenDetails;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds one WebReader for the whole service, so every command works on the same browser session
 * until quit().
 */
@Service
public class ScanServiceImpl implements ScanService{
	
	private Logger logger = LoggerFactory.getLogger(ScanServiceImpl.class);
	
	@Autowired
	private ActionService actionService;
	
	@Autowired
	private ObjectService objectService;
	
	@Autowired
	protected PropertiesUtil propertiesUtil;
	
	protected WebReader wr;
	
	

	/**
	 * Builds a map from HTML type to xpath templates out of the properties under
	 * Const.convertPatternKey. For example "<key>.INPUT=a,b" becomes INPUT -> [a, b]. Values are
	 * split on commas without trimming.
	 */
	protected Map<String, List<String>> getTemplateMap() {
		
		Map<String, List<String>> convMap = new HashMap<>();
		
		Map<String, String> convertProp = propertiesUtil.getProperties(Const.convertPatternKey);
		
		//Used to convert template string [type->ab,bc]
		//to map H1 -> [ab,bc]
		convertProp.entrySet().forEach(e->{
			convMap.put(e.getKey().replace(Const.convertPatternKey + ".", ""), Arrays.asList(e.getValue().split(",")));
		});		
		
		return convMap;
	}

	/**
	 * The reader is created only once, so the headless flag only counts on the first call after
	 * start-up or quit(). valueOf throws if the configured driver type is missing or is not a
	 * DriverType name.
	 */
	protected void init(boolean headless) {
		DriverType driverType = DriverType.valueOf(propertiesUtil.getProperty(Const.driverTypeKey));
		logger.info("Driver Type >> "+driverType);
		if(wr==null){
			wr =WebReader.getInstance(new ApplicationType(3L,""), driverType, headless);
		}
	}
	
	/**
	 * Start the driver and load the url 
	 * @param url - URL for the driver to load
	 * @throws Exception
	 */
	@Override
	public void start(String url) throws Exception{
		
		// An empty type list means the page is only navigated to and no objects are collected.
		init(false);
		ObjectSearchInput input = new ObjectSearchInput();
		LoadURL loadURL = new LoadURL(url);
		List<IAction> actions = new LinkedList<>();
		actions.add(loadURL );
		input.setActions(actions);
		input.setCleanAfterUse(false);
		input.setTypesToFind(new LinkedList<>());
		wr.moveTo(input);
		
	}

	@Override
	public void quit() {
		// Clearing the field lets the next init create a new reader instead of reusing a closed
		// one.
		if(wr != null)
			wr.quit();
		wr = null;
	}
	
	/**
	 * Load a specific screen by screenID and scan all objects
	 * Need to pass the screen ID
	 * Start the driver if not started
	 * @param targetId - ID of screen to load
	 * @param frmScrId - ID of the screen to start from, defaults to SCRXX001
	 * @param headless - whether the need create driver in headless mode or not
	 * @return List of CliObjects
	 * @throws Exception
	 */
	@Override
	public List<CliObject> scan(String targetId ,String frmScrId, boolean headless) throws Exception{
		
		
		if(frmScrId==null){
			frmScrId = Const.DEFAULT_START;
		}

		// Actions are looked up before the browser is started, so an unknown screen path fails
		// without opening a driver.
		List<CliAction> tempActions = actionService.getByScreens(frmScrId,targetId);
			
		init(headless);
		ObjectSearchInput input = new ObjectSearchInput();
		
		input.setActions(actionConverter(tempActions));
		input.setCleanAfterUse(false);
		input.setTypesToFind(getDefaultTypesToFind());
		
		ScreenDetails scDl = wr.scan(input);
		
		return objConverter(scDl.getObjectDetails(), targetId, scDl.getHtmlTitle());
	}

	
	
	/**
	 * Validate a specific screen by screenID, internally re-scan the screen and compare attributes and launch from reference screen (by clicking on an object in reference screen) 
	 * Need to pass the screen ID and reference screen ID
	 * Start the driver if not started
	 * @param targetId - ID of screen to load
	 * @param headless - whether the need create driver in headless mode or not
	 * @param refScreen - Reference screen to load if needed
	 * @return List of invalid CliObjects - objects which did not match attributes/not clickable
	 * @throws Exception
	 */
	@Override
	public List<CliObject> validateWithAction(String targetId , boolean headless, String refScreen) throws Exception{

		
		// Always navigates from Const.DEFAULT_START, not from the current page.
		List<CliAction> tempActions = actionService.getByScreens(Const.DEFAULT_START,targetId);	
		
		init(headless);
		
		ObjectSearchInput input = new ObjectSearchInput();
		
		input.setActions(actionConverter(tempActions));
		input.setCleanAfterUse(false);
		input.setTransitionRequired(true);
		input.setTypesToFind(getDefaultTypesToFind());
		
		return validate(targetId, input, refScreen);
		
	}

	/**
	 * Reads a comma-separated list of type values, e.g. "0,3,1". A missing property gives an empty
	 * list. Any entry that Type.findByVal does not recognise aborts the whole list.
	 */
	protected List<Type> getDefaultTypesToFind() throws NotValidTypeException {
		
		String objTypeVal = propertiesUtil.getProperty(Const.objTypeKey);//e.g. (0,3,1)
		List<Type> eTypes = new LinkedList<>();
		if(objTypeVal!=null){
			String[] types = objTypeVal.split(",");
			for(String type : types) {
				
					Type eType = Type.findByVal(type);
					if(eType ==null){
						throw new NotValidTypeException("Not a valid type : ["+ type +"]");
					}
					eTypes.add(eType);
			}
		}
		
		return eTypes;
	}

	/**
	 * Compares the stored objects of the screen with the browser and writes every object back with
	 * an isvalid flag. Only the invalid ones are returned.
	 */
	protected List<CliObject> validate(String targetId ,ObjectSearchInput input, String refScreen)
			throws JsonGenerationException, JsonMappingException, IOException, NoBrowserFoundException {
		
		
		Map<ObjectDetail, CliObject> objectMap = new HashMap<>();
		
		List<CliObject> existingObjects =  objectService.getObjectsByScrs(Stream.of(targetId).collect(Collectors.toList()));//original object
		existingObjects.forEach(e->{
			// Only the first stored xpath is checked, so each stored object needs at least one
			// xpath.
			ObjectDetail od = new ObjectDetail("","",0,"","",e.getXpaths().get(0),"");
			od.setAttributes(e.getAttributes());
			objectMap.put(od, e);
		});
		
		List<ObjectDetail> objectDetails = new ArrayList<>(objectMap.keySet());
		
		//Can not validate, if the screen is not loaded
		if(wr==null) {
			throw new NoBrowserFoundException("No Browser Started");
		}
		
		logger.info("Validating Screen [ "+targetId+ " ]");
		
		List<ObjectDetail> objNotValid =  wr.validate(input, objectDetails,refScreen);	
		
		List<CliObject> invalidCliObject = new LinkedList<CliObject>();
		
		objectDetails.stream().forEach(f->{
			// Invalid objects keep their stored attributes. Valid ones take the attributes held by
			// the detail after wr.validate.
			if(objNotValid.indexOf(f)!=-1) {
				invalidCliObject.add(objectMap.get(f));
				objectMap.get(f).setAttribute(Const.header_isvalid, Const.invalid);
			}else {
				objectMap.get(f).setAttributes(f.getAttributes());
				objectMap.get(f).setAttribute(Const.header_isvalid, Const.valid);
			}
		});
		
		//UpdateObject with latest values;
		objectService.updateObjectRepo(targetId, existingObjects);
		return invalidCliObject;
	}



	/**
	 * Validate that the stored objects of the screen exist in the currently loaded screen, match attributes and are clickable
	 * @param targetId - ID of screen whose objects are validated
	 * @param refScreen - Reference screen to load if needed
	 * @return List of invalid CliObjects - objects which did not match attributes/not clickable
	 * @throws Exception
	 */
	@Override
	public List<CliObject> validateCurrentScreen(String targetId , String refScreen) throws Exception{
		
		// Has no actions, so the check runs against whatever page is loaded now.
		ObjectSearchInput input = new ObjectSearchInput();
		
		input.setCleanAfterUse(false);
		input.setTransitionRequired(false);
		
		return validate(targetId, input, refScreen);
		
	}
	
	/**
	 * Highlights Web Elements Provided by xpath in Loaded page
	 * @param xpaths - List of xpaths to Highlight
	 * @throws NoBrowserFoundException
	 */
	@Override
	public void highlight(List<String> xpaths) throws NoBrowserFoundException {

		ObjectSearchInput input = new ObjectSearchInput();
		
		input.setCleanAfterUse(false);
		input.setTransitionRequired(false);
		
		// These details carry only an xpath, and that is all highlighting uses.
		List<ObjectDetail> objectDetails = new LinkedList<>();
		xpaths.forEach(e->{
			ObjectDetail detail = new ObjectDetail();
			detail.setXpath(e);
			objectDetails.add(detail);
		});
		if(wr ==null) {
			throw new NoBrowserFoundException("No Browser Started");
		}
		wr.highlight(input,objectDetails);
	}

	/**
	 * Scan current loaded screen based on Types
	 * Start the driver if not started
	 * @param scrId - ID to set object
	 * @param types - Types of Elements need to pick - like Table,Input,etc
	 * @return List of Cli objects
	 * @throws Exception
	 */
	@Override
	public List<CliObject> scanCurrentScreen(String scrId, List<Type> types) throws Exception {
		
		init(false);
		
		ObjectSearchInput input = new ObjectSearchInput();
		
		input.setCleanAfterUse(false);
		input.setTransitionRequired(false);
		
		if(types==null) {
			//set input types to find to default if not provided
			input.setTypesToFind(getDefaultTypesToFind());
		}else {
			input.setTypesToFind(types);
		}
		if(wr==null) {
			throw new NoBrowserFoundException("No Browser Started");
		}
		ScreenDetails scDl =  wr.scan(input);
		return objConverter(scDl.getObjectDetails(),scrId,scDl.getHtmlTitle());
	}
	

	/**
	 * Load a specific screen by screenID 
	 * Need to pass the screen ID
	 * Start the driver if not started
	 * @param targetId - ID of screen to load
	 * @param fromId - Reference screen to load if needed
	 * @param headless - whether the need create driver in headless mode or not
	 */
	@Override
	public boolean moveTo(String targetId,String fromId ,boolean headless) throws NoScreenFoundException {
		
		if(fromId==null){
			fromId = Const.DEFAULT_START;
		}
		
		List<CliAction> tempActions = actionService.getByScreens(fromId,targetId);
		
		init(headless);
		
		// run calls init again, which does nothing once the reader exists.
		return this.run(tempActions,headless);
	}
	
	/**
	 * Run the CLI actions and start the driver if not started
	 * @param actions - List of actions to perform
	 * @param headless - whether the need create driver in headless mode or not
	 */
	
	@Override
	public boolean run(List<CliAction> actions,boolean headless) {
		
		init(headless);
		
		ObjectSearchInput input = new ObjectSearchInput();
		
		input.setActions(actionConverter(actions));
		input.setCleanAfterUse(false);
		
		return wr.moveTo(input);
	}
	
	/**
	 * Every action is built with id 0 and is then mapped to the driver's own action type by
	 * ActionFactory.
	 */
	protected List<IAction> actionConverter(List<CliAction> tempActions){
		//Using Factory type we can use this method to just return action object
		return tempActions.stream()
							.map(e-> new Action(0, e.getXpath(), e.getValue(), e.getAction()))
							.map( f-> ActionFactory.getActionDetailsV2(f)).collect(Collectors.toList());
		 
	}
	
	/**
	 * Title and xpaths are shared from one scan. The template map is read once per call, not once
	 * per object.
	 */
	protected List<CliObject> objConverter(List<ObjectDetail> objs,String scrId,String scrNm){
		
		Map<String, List<String>> templateMap = getTemplateMap();
		
		List<CliObject> cliObjects = new LinkedList<>();
		
		objs.forEach(e->{
			CliObject cliObject = new CliObject(scrId, 
											 scrNm, 
											 e.getHtmlId(), 
											 "", 
											 e.getHtmlNm(), 
											 getXpaths(e, templateMap),
											 e.getHtmlType());
			cliObject.setAttributes(e.getAttributes());
			cliObjects.add(cliObject);
		});
		
		return cliObjects;

	}
	
	
	/**
	 * Builds the object's xpath plus any template xpaths whose {attribute} placeholders can all be filled
	 */
	protected List<String> getXpaths(ObjectDetail obj , Map<String, List<String>> templateMap) {
		
		List<String> xpaths = new LinkedList<>();
		// Template keys must be upper case to match, because the HTML type is upper-cased here.
		List<String> xpathTemplates = templateMap.get(obj.getHtmlType().toUpperCase());
		xpaths.add(obj.getXpath());
		if(xpathTemplates==null || xpathTemplates.isEmpty()) {
			return xpaths;
		}
		Pattern p = Pattern.compile("\\{([^}]*)\\}");
		for(String template : xpathTemplates) {
			String xpath = template;
			boolean xpathgood = true;
			Matcher m = p.matcher(template);
			while(m.find()) {
				String key = m.group(1);
				String val = obj.getAttributes().get(key);
				if (val==null || val.isEmpty()) {
					xpathgood= false;
					break;
				}else {
					// replace swaps every occurrence of the placeholder, so a placeholder used
					// twice is filled in both places.
					xpath = xpath.replace("{"+key+"}", XpathGenerator.literal(val));
				}
			}
			if(xpathgood)
				xpaths.add(xpath);			
		}
		
	return xpaths;
	}
	
	/* (non-Javadoc)
	 * @see com.torlelor.sl.cli.service.ScanService#getWindowTitles()
	 */
	@Override
	public List<Window> getWindowTitles() throws NoBrowserFoundException {
		if(wr==null) {
			throw new NoBrowserFoundException("No Browser Started");
		}
		return wr.getAllWindows();
	}
	
	/* (non-Javadoc)
	 * @see com.torlelor.sl.cli.service.ScanService#getWindowTitle()
	 */
	@Override
	public Window getWindowTitle() throws NoBrowserFoundException {
		if(wr==null) {
			throw new NoBrowserFoundException("No Browser Started");
		}
		return wr.getCurrentWindow();
	}




}
