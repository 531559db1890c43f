/*
 * Checkbox action that passes xpath and value straight to Checkbox; its override only changes the
 * reported type to CHECKBOX_SELECT_BY_VALUE.
 */
package com.sybera.srpttless.objectReader.action.checkbox;

import com.torlelor.sl.domain.constant.ACTION;

public class SelectCheckboxByValue extends Checkbox {

    public SelectCheckboxByValue(String xpath, String value) {
        super(xpath, value);
    }

    @Override
    public ACTION getActionType() {
        return ACTION.CHECKBOX_SELECT_BY_VALUE;
    }
}
