/*
 * Checkbox action that passes its constructor arguments unchanged to Checkbox; only its
 * CHECKBOX_SELECT_ALL type tag differs.
 */
package com.sybera.srpttless.objectReader.action.checkbox;

import com.torlelor.sl.domain.constant.ACTION;

public class SelectCheckboxAll extends Checkbox {

    public SelectCheckboxAll(String xpath, String value) {
        super(xpath, value);
    }

    @Override
    public ACTION getActionType() {
        return ACTION.CHECKBOX_SELECT_ALL;
    }
}
