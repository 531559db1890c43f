/*
 * Holds one scanned element: its screen, its candidate xpaths and a string attribute map. The id,
 * html name and type are entries in that map under the keys scrId, scrNm and type, so the typed
 * accessors and setAttribute share one store.
 */
package com.torlelor.sl.cli.model;

import com.torlelor.sl.cli.util.GenericUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CliObject {

	private String scrId;

	private String scrNm;

	private List<String> xpaths;

	private Map<String, String> attributes = new HashMap<>();

    /**
     * The map keys scrId and scrNm hold the element id and html name, which are separate from the
     * screen fields of the same names.
     */
    public CliObject(final String scrId, final String scrNm, final String id, final String name,
            final String htmlName, final List<String> xpaths,
            final String type) {
        this.scrId = scrId;
        this.scrNm = scrNm;
        this.xpaths = xpaths;
        this.attributes.put("scrId", id);
        this.attributes.put("scrNm", htmlName);
        this.attributes.put("type", type);

    }


	/**
	 * Joining the xpath list into one string is left to GenericUtil.getXpathAll.
	 */
	public String getXpathAll() {
		return GenericUtil.getXpathAll(this.getXpaths());
	}

	public String getId() {
		return this.attributes.get("scrId");
	}

	public String getHtmlName() {
		return this.attributes.get("scrNm");
	}

	public String getType() {
		return this.attributes.get("type");
	}

	public void setId(final String id) {
		this.attributes.put("scrId", id);
	}

	public void setHtmlName(final String name) {
		this.attributes.put("scrNm", name);
	}

	public void setType(final String type) {
		this.attributes.put("type", type);
	}

	/**
	 * Any key is accepted, so writing scrId, scrNm or type here changes what getId, getHtmlName or
	 * getType return.
	 */
	public void setAttribute(final String key, final String value) {
		this.attributes.put(key, value);
	}

}
