package com.sybera.srpttless.objectReader.action.assertion;

import com.torlelor.sl.domain.constant.ACTION;

public class AssertGreater extends AssertCompare {
    /**
     * Instantiates a new Compare.
     *
     * @param xpath the xpath
     * @param value the value
     */
    public AssertGreater(String xpath, String value) {
        super(xpath, value);
    }

    /**
     * get Action Type.
     *
     * @return the action type
     */
    @Override
    public ACTION getActionType() {
        // Strict type; AssertGreaterEqual reports the inclusive ASSERT_GREATER_EQUAL_THAN for the
        // same two arguments.
        return ACTION.ASSERT_GREATER_THAN;
    }
}
