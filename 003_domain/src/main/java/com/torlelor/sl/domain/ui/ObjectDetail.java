/*
 * Mutable record of one HTML element's xpath, type, text, ids, name, given name, class and extra
 * attributes; Lombok adds getters, setters and toString, but not equals.
 */
package com.torlelor.sl.domain.ui;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class ObjectDetail {
    private String xpath;
    private String htmlType;
    private String htmlTxt;
    private int id;
    private String htmlId;
    private String htmlNm;
    private String givenName;
    private String htmlClass;
    /**
     * Initialized here so each constructor leaves a non-null empty map.
     */
    private Map<String, String> attributes = new HashMap<>();

    public ObjectDetail(String xpath, String htmlType, String htmlTxt, int id, String htmlId, String htmlNm, String givenName) {
        this.xpath = xpath;
        this.htmlType = htmlType;
        this.htmlTxt = htmlTxt;
        this.id = id;
        this.htmlId = htmlId;
        this.htmlNm = htmlNm;
        this.givenName = givenName;
    }

    /**
     * Takes xpath sixth instead of first; the int's position keeps the two seven-argument
     * overloads distinct.
     */
    public ObjectDetail(String htmlType, String htmlTxt, int id, String htmlId, String htmlNm, String xpath, String givenName) {
        this.xpath = xpath;
        this.htmlType = htmlType;
        this.htmlTxt = htmlTxt;
        this.id = id;
        this.htmlId = htmlId;
        this.htmlNm = htmlNm;
        this.givenName = givenName;
    }

    public ObjectDetail() {
    }
}
