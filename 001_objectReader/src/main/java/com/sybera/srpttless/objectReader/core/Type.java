/*
 * Maps element kinds to the tag names or attribute values they match in HTML. findByVal performs
 * the reverse lookup.
 */
package com.sybera.srpttless.objectReader.core;

/*Mapped to available element types in XSD/HTML*/

public enum Type {

    INPUT("input"),
    SELECT("select"),
    LI("li"),
    RADIO("radio"),
    BUTTON("button"),
    OPTION("option"),
    TXT("text"),
    SUBMIT("submit"),
    ANCHOR("a"), UL("ul"),
    TEXTAREA("textarea"),
    IMG("img"),
    PARA("p"), SPAN("span"),
    DIV("div"), IFRAME("iframe"),
    /**
     * ALL uses "*", which matches any tag.
     */
    ALL("*"),
    TABLE("table"), TD("td"),
    TR("tr"), TH("th"),
    THEAD("thead"),
    TBODY("tbody"),
    MATSELECT("mat-select"), MATOPTIONS("mat-option"), MATCHECKBOX("mat-checkbox"), MATPSUDOCHECKBOX("mat-pseudo-checkbox"),
    MATRADIO("mat-radio-button");

    private String value;

    Type(String value){this.value = value;}

    public String getValue(){return  this.value;}

    /**
     * Compares with equals, so matching is exact and case-sensitive: "a" gives ANCHOR, but "A"
     * gives null.
     */
    public static Type findByVal(String val){
        for(Type v:values()){
            if(v.getValue().equals(val)){
                return v;
            }
        }
        // Callers must handle null for any unknown or null value.
        return null;
    }
}
