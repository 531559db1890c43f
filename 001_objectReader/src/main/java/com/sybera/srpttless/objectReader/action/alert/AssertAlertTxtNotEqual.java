package com.sybera.srpttless.objectReader.action.alert;

import com.sybera.srpttless.objectReader.action.assertion.AssertCompare;
import com.torlelor.sl.domain.constant.ACTION;

public class AssertAlertTxtNotEqual extends AssertCompare {
    /**
     * Instantiates a new Compare.
     *
     * @param value  the value
     */
    public AssertAlertTxtNotEqual(String value) {
        // Same null-xpath shape as AssertAlertTxtEqual; only the reported action type differs.
        super(null, value);
    }

    /**
     * get Action Type.
     *
     * @return the action type
     */
    @Override
    public ACTION getActionType() {
        return ACTION.ASSERT_ALERT_TXT_NOT_EQUAL;
    }
}
