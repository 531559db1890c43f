package com.sybera.srpttless.objectReader.action.frame;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The action sets webdriver focus on the frame with the given name or id.
 */
@Data
@AllArgsConstructor
public class SwitchFrame implements IAction {
    private String name;

    @Override
    public ACTION getActionType() {
        return ACTION.SWITCH_FRAME;
    }
}
