/*
 * Checks three rules of the object service directly, without shell commands: which scanned xpaths
 * become alternatives for a stored object, how filtering by attribute values works, and which
 * logical name a saved object gets. Each test builds its objects with the object helper and
 * asserts on what the service returns.
 */
package com.torlelor.sl.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torlelor.sl.cli.model.CliObject;
import com.torlelor.sl.cli.service.ObjectService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The rules of ObjectServiceImpl that validation and export rest on */
class ObjectRulesTest extends CliTest {

	@Autowired
	ObjectService objectService;

	/**
	 * Builds an object on screen S with one xpath. The attributes come as name, value pairs, so
	 * the varargs must hold an even count, since each pass reads i and i+1.
	 */
	static CliObject object(String xpath, String... attributes) {
		CliObject o = new CliObject();
		o.setScrId("S");
		o.setXpaths(Arrays.asList(xpath));
		for (int i = 0; i < attributes.length; i += 2) {
			o.setAttribute(attributes[i], attributes[i + 1]);
		}
		return o;
	}

	@Test
	void alternativeXpathsComeFromTheSameIdElseTheSameTypeWithNameOrHref() {
		List<CliObject> scanned = Arrays.asList(object("//a1", "id", "u", "type", "input"),
				object("//b1", "name", "n", "type", "input"), object("//c1", "name", "n", "type", "select"),
				object("//d1", "href", "h.html", "type", "a"), object("//e1", "innerHTML", "Go", "type", "a"));
		// byId shares name n and type input with //b1 as well, yet only //a1 is expected, so a
		// matching id wins over a matching name.
		CliObject byId = object("//old1", "id", "u", "name", "n", "type", "input");
		// //c1 also has name n but type select, so the type must match as well as the name.
		CliObject byName = object("//old2", "name", "n", "type", "input");
		CliObject byHref = object("//old3", "href", "h.html", "type", "a");
		// Name zz matches nothing, and the map still holds this key with an empty list rather than
		// leaving it out.
		CliObject none = object("//old4", "name", "zz", "type", "input");
		// With no id, name or href, the shared innerHTML Go and type a give //e1.
		CliObject byText = object("//old5", "innerHTML", "Go", "type", "a");
		Map<CliObject, List<String>> alternatives = objectService
				.getAlternativeXpath(Arrays.asList(byId, byName, byHref, none, byText), scanned);
		assertEquals(Arrays.asList("//a1"), alternatives.get(byId));
		assertEquals(Arrays.asList("//b1"), alternatives.get(byName));
		assertEquals(Arrays.asList("//d1"), alternatives.get(byHref));
		assertEquals(Collections.emptyList(), alternatives.get(none));
		assertEquals(Arrays.asList("//e1"), alternatives.get(byText));
	}

	@Test
	void filterRecordsKeepsTheObjectsThatMeetEveryCondition() {
		List<CliObject> objects = Arrays.asList(object("//1", "type", "input", "name", "user"),
				object("//2", "type", "input", "name", "pass"), object("//3", "type", "a", "name", "user"));
		Map<String, String> filter = new HashMap<>();
		filter.put("type", "input");
		filter.put("name", "user");
		// Only //1 meets both conditions: //2 fails on name, //3 on type.
		assertEquals(Arrays.asList("//1"), objectService.filterRecords(objects, filter).stream()
				.map(CliObject::getXpathAll).collect(Collectors.toList()));
		// An empty filter returns every object, equal to the input list in the same order.
		assertEquals(objects, objectService.filterRecords(objects, Collections.emptyMap()));
	}

	@Test
	void savedObjectsGetALogicalNameFromTheirNameIdSrcOrAlt() throws Exception {
		objectService.save(Arrays.asList(object("//1", "type", "input", "name", "user", "id", "u"),
				object("//2", "type", "select", "id", "lang"), object("//3", "type", "iframe", "src", "f.html"),
				object("//4", "type", "img", "alt", "Logo pic"), object("//5", "type", "a", "innerHTML", "Go home")));
		// The name is screen, type, then a value: object 1 has both name and id and takes the name
		// user, spaces become underscores ("Logo pic" gives Logo_pic), and object 5 falls back to
		// its innerHTML.
		assertEquals(Arrays.asList("S.input.user", "S.select.lang", "S.iframe.f.html", "S.img.Logo_pic", "S.a.Go_home"),
				objectService.getAllObjects().stream().map(o -> o.getAttributes().get("logicalNm")).collect(Collectors.toList()));
	}
}
