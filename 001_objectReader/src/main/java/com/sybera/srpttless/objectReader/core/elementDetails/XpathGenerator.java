/*
 * Builds an xpath for a web element from its ObjectDetail, choosing an absolute or a relative
 * generator by the strategy stored for the element's type. Both climb the DOM one parent at a time
 * and put a positional step such as /div[2] in front of the path built so far. The absolute
 * generator climbs to the html root. The relative one stops at the first element it can name by an
 * attribute.
 */
package com.sybera.srpttless.objectReader.core.elementDetails;

import com.sybera.srpttless.objectReader.core.Type;
import com.torlelor.sl.domain.ui.ObjectDetail;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class XpathGenerator {

	public String getXpath(ObjectDetail detail, WebElement childElement, WebDriver localDriver, ElementDetailsBuilder elementDetailsBuilder, XpathStrategy strategy) throws Exception {
		
		String type  = detail.getHtmlType();
		
		// forType creates and stores a default relative entry for a type that has none, so a type
		// with no configured strategy takes the relative branch.
		XpathStrategy.XpathStrategyDetails.StrategyType strategyType = strategy.forType(Type.findByVal(type)).getStrategyType();
		
		if(strategyType instanceof XpathStrategy.XpathStrategyDetails.Absolute) {
			return new AbsoluteXpathGenerator().processXpath(detail, childElement, "", localDriver, elementDetailsBuilder, strategy);	
		}else {
			return new RelativeXpathGenerator().processXpath(detail, childElement, "", localDriver, elementDetailsBuilder, strategy);
		}
	}

	/**
	 * An attribute value as an xpath string literal: the \, that ElementDetailsBuilder writes for a comma turns
	 * back into the comma, and a value holding an apostrophe is quoted so that it stays whole
	 */
	public static String literal(String value) {
		value = value.replace("\\,", ",");
		// A plain value such as main becomes 'main'; a value like it's has an apostrophe but no
		// double quote, so it becomes "it's".
		if (!value.contains("'")) {
			return "'" + value + "'";
		}
		if (!value.contains("\"")) {
			return "\"" + value + "\"";
		}
		// When both quote kinds appear, the value is split at each apostrophe and rejoined in
		// concat, so a'b"c becomes concat('a',"'",'b"c').
		return "concat('" + value.replace("'", "',\"'\",'") + "')";
	}

	public abstract class XpathBuilder {

		abstract String processXpath(ObjectDetail detail, WebElement childElement, String current,
				WebDriver localDriver, ElementDetailsBuilder elementDetailsBuilder, XpathStrategy strategy) throws Exception;

		String processChild(ObjectDetail detail, WebElement childElement, String current, WebDriver localDriver,
				ElementDetailsBuilder elementDetailsBuilder, XpathStrategy strategy) throws Exception {
			String type = detail.getHtmlType();

			WebElement parentElement = childElement.findElement(By.xpath(".."));
			List<WebElement> childrenElements = parentElement.findElements(By.xpath("*"));
			int count = 0;
			for (int i = 0; i < childrenElements.size(); i++) {
				WebElement childrenElement = childrenElements.get(i);
				String childrenElementTag = childrenElement.getTagName();
				// count is the 1-based position among siblings with the same tag, counted up to
				// and including the element. With children div, span, div and the last div as the
				// element, count is 2, which gives /div[2].
				if (type.equals(childrenElementTag)) {
					count++;
				}
				if (childElement.equals(childrenElement)) {
					// The parent is converted without coordinates, and the new step goes in front
					// of current, so the path grows from the element up toward the root.
					String xpath = processXpath(
							elementDetailsBuilder.convertElementDetail(parentElement, localDriver, false),
							parentElement, "/" + type + "[" + count + "]" +current, 
							localDriver, elementDetailsBuilder, strategy);
					// This is written only after the recursion on the parent returns.
					detail.getAttributes().put("index", String.valueOf(count));
					return xpath;
				}
			}
			// This is reached when the element is not among its parent's element children.
			return null;
		}

	}

	class AbsoluteXpathGenerator extends XpathBuilder {

		/**
		 * This Xpath Generator services Absolute Xpath generation from the html root
		 */
		AbsoluteXpathGenerator() {

		}

		@Override
		String processXpath(ObjectDetail detail, WebElement childElement, String current, WebDriver localDriver,
				ElementDetailsBuilder elementDetailsBuilder, XpathStrategy strategy) throws Exception {
			String type = detail.getHtmlType();
			// The recursion ends here, giving paths such as /html[1]/body[1]/div[2].
			if (type.equals("html")) {
				return "/html[1]" + current;
			}
			return processChild(detail, childElement, current, localDriver, elementDetailsBuilder,strategy);
		}

	}

	class RelativeXpathGenerator extends XpathBuilder {

		/**
		 * This Xpath Generator services Relative or Descendant Xpath geneartion
		 */
		RelativeXpathGenerator() {

		}

		@Override
		String processXpath(ObjectDetail detail, WebElement childElement, String current, WebDriver localDriver,
				ElementDetailsBuilder elementDetailsBuilder, XpathStrategy strategy) throws Exception {
		
			String id = detail.getHtmlId();
			String type = detail.getHtmlType();
			String value = detail.getHtmlTxt();
			String name = detail.getHtmlNm();
			String htmlClass = detail.getHtmlClass();
			// The checks run in a fixed order: id (unless it is empty or the text undefined), then
			// href for a, src for img, then name, then class. The first match ends the climb, as
			// in //div[@id='main']/span[3].
			if (id != null && !id.equals("") && !id.equals("undefined")) {
				return "//" + type + "[@id=" + literal(id) + "]" + current;
			} else {
				if (type.equalsIgnoreCase("a") && value != null) {
					return "//a[@href=" + literal(value) + "]" + current;
				} else if (type.equalsIgnoreCase("img") && value != null) {
					return "//img[@src=" + literal(value) + "]" + current;
				}

				else if (name != null && !name.equals("")) {
					return "//" + type + "[@name=" + literal(name) + "]" + current;
				} else if (htmlClass != null && !htmlClass.trim().equals("")) {
					return "//" + type + "[@class=" + literal(htmlClass) + "]" + current;
				} else if (type.equals("html")) {
					return "/html[1]" + current;
				} else {
					// With no identifying attribute, a positional step is added and the same
					// checks repeat on the parent.
					return processChild(detail, childElement, current, localDriver, elementDetailsBuilder,strategy);
				}
			}
		}

	}
}
