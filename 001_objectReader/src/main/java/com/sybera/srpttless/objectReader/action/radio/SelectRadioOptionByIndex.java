/*
 * Subclass of SelectRadioOption that forwards xpath and value unchanged and only swaps the
 * reported type for RADIO_SELECT_BY_INDEX.
 */
package com.sybera.srpttless.objectReader.action.radio;

import com.torlelor.sl.domain.constant.ACTION;

public class SelectRadioOptionByIndex extends SelectRadioOption {

    public SelectRadioOptionByIndex(String xpath, String value) {
        super(xpath, value);
    }

    @Override
    public ACTION getActionType() {
        return ACTION.RADIO_SELECT_BY_INDEX;
    }
}
