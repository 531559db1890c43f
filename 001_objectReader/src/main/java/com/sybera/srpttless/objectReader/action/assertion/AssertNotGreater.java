package com.sybera.srpttless.objectReader.action.assertion;

import com.torlelor.sl.domain.constant.ACTION;

public class AssertNotGreater extends AssertCompare {
    /**
     * Instantiates a new Compare.
     *
     * @param xpath the xpath
     * @param value the value
     */
    public AssertNotGreater(String xpath, String value) {
        super(xpath, value);
    }

    /**
     * get Action Type.
     *
     * @return the action type
     */
    @Override
    public ACTION getActionType() {
        // Reports its own ASSERT_NOT_GREATER_THAN constant, not AssertLessEqual's type, so the two
        // remain distinct checks.
        return ACTION.ASSERT_NOT_GREATER_THAN;
    }
}
