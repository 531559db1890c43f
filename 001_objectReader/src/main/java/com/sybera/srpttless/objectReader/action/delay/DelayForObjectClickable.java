package com.sybera.srpttless.objectReader.action.delay;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Instruct the webdriver to wait for the object to be clickable.
 */

@Data
@AllArgsConstructor
public class DelayForObjectClickable implements IAction {
    /**
     * Holds only an xpath, no value; Lombok generates constructor, accessors and equals.
     */
    private String xpath;

    @Override
    public ACTION getActionType() {
        return ACTION.DELAY_OBJECT_CLICKABLE;
    }
}
