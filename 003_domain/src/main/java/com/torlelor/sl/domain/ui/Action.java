/*
 * Mutable holder for one UI action: the target object (by id or given name), its xpath, the input
 * value and the action keyword, plus order, action id and variable name. Lombok skips accessors
 * that are already written, so @Data here effectively adds equals, hashCode and toString over all
 * eight fields.
 */
package com.torlelor.sl.domain.ui;

import lombok.Data;

@Data
public class Action {

    /**
     * Boxed so it can stay null when an action is built from a given name instead of an id.
     */
    private Integer objId;
    private String xpath;
    private String value;
    private String action;
    private String objGivenName;
    /**
     * Primitive, so it stays 0 in constructors that do not set it; passing a null Integer to the
     * six-argument constructor throws NullPointerException on unboxing.
     */
    private int order;
    private Integer actionId;
    /**
     * No constructor sets this; it is assigned only through setVariableName.
     */
    private String variableName;

    /**
     * Leaves every reference field null and order at 0.
     */
    public Action() {
    }

    public Action(Integer objId, String xpath, String value, String action) {
        this.objId = objId;
        this.xpath = xpath;
        this.value = value;
        this.action = action;
    }

    public Action(Integer objId, String xpath, String value, String action, Integer order , Integer actionId) {
        this.objId = objId;
        this.xpath = xpath;
        this.value = value;
        this.action = action;
        this.order = order;
        this.actionId = actionId;
    }

    public Action(String objGivenName, String xpath, String value, String action) {
        this.objGivenName = objGivenName;
        this.xpath = xpath;
        this.value = value;
        this.action = action;
    }

    public Action(Integer objId, String objGivenName, String xpath, String value, String action, Integer actionId) {
        this.objId = objId;
        this.objGivenName = objGivenName;
        this.xpath = xpath;
        this.value = value;
        this.action = action;
        this.actionId = actionId;
    }

    public Integer getObjId() {
        return objId;
    }

    public String getXpath() {
        return xpath;
    }

    public String getValue() {
        return value;
    }

    public String getAction() {
        return action;
    }

    public String getObjGivenName() {
        return objGivenName;
    }

    public int getOrder() {
        return order;
    }

    public Integer getActionId() {
        return actionId;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setObjId(Integer objId) {
        this.objId = objId;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setObjGivenName(String objGivenName) {
        this.objGivenName = objGivenName;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }
}
