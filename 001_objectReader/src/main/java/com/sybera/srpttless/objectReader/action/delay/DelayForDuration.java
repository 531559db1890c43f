/*
 * Action that holds one wait length and reports DELAY_TIME; Lombok's @Data and @AllArgsConstructor
 * generate its accessors and its one-argument constructor.
 */
package com.sybera.srpttless.objectReader.action.delay;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Instruct the webdriver to wait for exact time.
 */

@Data
@AllArgsConstructor
public class DelayForDuration implements IAction {
    private long waitInSec;

    @Override
    public ACTION getActionType() {
        return ACTION.DELAY_TIME;
    }
}
