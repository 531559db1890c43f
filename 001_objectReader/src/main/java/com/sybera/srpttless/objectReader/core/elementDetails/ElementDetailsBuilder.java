package com.sybera.srpttless.objectReader.core.elementDetails;

import com.torlelor.sl.domain.ui.ObjectDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns a live element into an ObjectDetail, with its attributes, its inner HTML and, if asked
 * for, its position and size.
 */
public class ElementDetailsBuilder {

	private Logger logger = LoggerFactory.getLogger(ElementDetailsBuilder.class);

	/**
	 * Convert a WebElement details like attributes, location of an element into an
	 * ObjectDetail
	 */
	public ObjectDetail convertElementDetail(WebElement e, WebDriver localDriver, boolean cordNeeded) throws Exception {
		
		// Insertion order is kept: DOM attributes first, then innerHTML, then the coordinate keys.
		Map<String, String> attributeMap = new LinkedHashMap<>();
		try {
			

			// Get all element attributes
			@SuppressWarnings("unchecked")
			List<String> attributes = (ArrayList<String>) ((JavascriptExecutor) localDriver).executeScript(
					 "var s = [];"
					+ "var attrs = arguments[0].attributes;"
					+ "for (var l = 0; l < attrs.length;++l)"
					+ "{"
							+ "var a = attrs[l];"
							+ "s.push(a.name + ':' + a.value);"
					+ "} ;"
					+ "s.push('type:' + arguments[0].tagName.toLowerCase());"
					+ "return s;",
					 new Object[] { e });
			
			logger.debug("Attributes found >> "+attributes);
			for (String str : attributes) {
				
				//Splitting the the name and value
				String[] arr = str.split(":", 2);
				
				//Removing the new lines and carriage returns, replacing , with \,
				attributeMap.put(arr[0], arr[1].replace("\n", "").replace("\r", "").replace(",", "\\,"));
			}
			
			//Getting the rendered content
			String content = (String) ((JavascriptExecutor) localDriver).executeScript("return arguments[0].innerHTML;",
					new Object[] { e });
			
			
			//Removing the new lines and carriage returns, replacing , with \,
			if (content != null) {
				// XpathGenerator.literal turns each \, back into a comma when building xpaths.
				content = content.replace("\n", "").replace("\r", "").replace(",", "\\,");
			}
			// The key is stored even when content is null.
			attributeMap.put("innerHTML", content);
			
			//Getting the type of the object
			String type = attributeMap.get("type");

			
			if (type==null || type.isEmpty()) {
				throw new Exception("No Type found skipping the element. Attributes found: "+attributes );
			}
			
			//Getting id
			String id = attributeMap.get("id");
			String name;
			String value;
			
			//Name and value is various fields depending upon the type of the element
			switch (type) {
			case "img":
				name = attributeMap.get("title");
				value = attributeMap.get("src");
				break;
			
			case "a":
				name = attributeMap.get("name");
				value = attributeMap.get("href");
				break;
				
			case "p":
				name = attributeMap.get("name");
				// This is the escaped innerHTML, not the raw text.
				value = content;
				break;
				
			default:
				name = attributeMap.get("name");
				value = attributeMap.get("value");
				break;
			}
			
			// Generating the object with index 0, class and all the attributes
			ObjectDetail detail = new ObjectDetail("", type, value, 0, id, name,"");
			detail.setHtmlClass(attributeMap.get("class"));
			detail.setAttributes(attributeMap);
			
			
			//Adding coordinates of the element
			if (cordNeeded) {
				// Selenium gives the element's top-left corner on the page, in pixels.
				Point point = e.getLocation();
				attributeMap.put("xcord", point != null ? String.valueOf(point.getX()) : "");
				attributeMap.put("ycord", point != null ? String.valueOf(point.getY()) : "");
				attributeMap.put("eWidth", e.getSize() != null ? String.valueOf(e.getSize().getWidth()) : "");
				attributeMap.put("eHight", e.getSize() != null ? String.valueOf(e.getSize().getHeight()) : "");
			}
			return detail;
		} catch (Exception e1) {
			// Logged and rethrown, so the caller still sees the failure.
			logger.error("", e1);
			throw e1;

		}
	}
}
