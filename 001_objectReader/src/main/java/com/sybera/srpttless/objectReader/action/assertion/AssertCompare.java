package com.sybera.srpttless.objectReader.action.assertion;

import com.torlelor.sl.domain.InputAction;

/**
 * Base of the assertions: compares the value found at the xpath with the expected value.
 */
public abstract class AssertCompare extends InputAction {

    public AssertCompare(String xpath, String value) {
        super(xpath, value);
    }

    public AssertCompare(String xpath) {
        super(xpath, null);
    }
}
