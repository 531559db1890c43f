package com.sybera.srpttless.objectReader.action.checkbox;

import com.torlelor.sl.domain.InputAction;
import com.torlelor.sl.domain.constant.ACTION;

/**
 * Group of actions applied on Checkboxes (multiple selection options). It makes no sense to instantiate the
 * Checkbox action. Consider using the more specific actions located in this package.
 */
public class Checkbox extends InputAction {

    public Checkbox(String xpath, String value) {
        super(xpath, value);
    }

    /**
     * Each subclass overrides this with its own constant; only a direct Checkbox instance reports
     * the generic CHECKBOX type.
     */
    @Override
    public ACTION getActionType() {
        return ACTION.CHECKBOX;
    }
}
