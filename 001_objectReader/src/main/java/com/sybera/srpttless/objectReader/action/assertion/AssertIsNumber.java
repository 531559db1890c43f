package com.sybera.srpttless.objectReader.action.assertion;

import com.torlelor.sl.domain.constant.ACTION;

public class AssertIsNumber extends AssertCompare {
    /**
     * Instantiates a new Compare.
     *
     * @param xpath the xpath
     */
    public AssertIsNumber(String xpath) {
        // Uses the one-argument parent constructor, so no comparison value is supplied for this
        // check.
        super(xpath);
    }

    /**
     * get Action Type.
     *
     * @return the action type
     */
    @Override
    public ACTION getActionType() {
        return ACTION.ASSERT_IS_NUMBER;
    }
}
