/*
 * Radio action on InputAction that hands it the xpath and value and reports RADIO_SELECT; the
 * index and value variants subclass it.
 */
package com.sybera.srpttless.objectReader.action.radio;

import com.torlelor.sl.domain.InputAction;
import com.torlelor.sl.domain.constant.ACTION;

public class SelectRadioOption extends InputAction {

    public SelectRadioOption(String xpath, String value) {
        super(xpath, value);
    }

    @Override
    public ACTION getActionType() {
        return ACTION.RADIO_SELECT;
    }
}
