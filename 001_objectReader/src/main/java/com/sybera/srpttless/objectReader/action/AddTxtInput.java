/*
 * Built by ActionFactory for "inputtxt"; passes xpath and value to InputAction and reports
 * ACTION.INPUTTXT as its type.
 */
package com.sybera.srpttless.objectReader.action;

import com.torlelor.sl.domain.InputAction;
import com.torlelor.sl.domain.constant.ACTION;

public class AddTxtInput extends InputAction {

    public AddTxtInput(String xpath, String value) {
        super(xpath, value);
    }

    @Override
    public ACTION getActionType() {
        return ACTION.INPUTTXT;
    }
}
