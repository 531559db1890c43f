/*
 * Checkbox action that passes its xpath and value unchanged to Checkbox and differs only by
 * reporting CHECKBOX_SELECT.
 */
package com.sybera.srpttless.objectReader.action.checkbox;

import com.torlelor.sl.domain.constant.ACTION;

public class SelectCheckbox extends Checkbox {

    public SelectCheckbox(String xpath, String value) {
        super(xpath, value);
    }

    @Override
    public ACTION getActionType() {
        return ACTION.CHECKBOX_SELECT;
    }
}
