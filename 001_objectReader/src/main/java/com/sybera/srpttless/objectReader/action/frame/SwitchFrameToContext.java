package com.sybera.srpttless.objectReader.action.frame;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.Data;

/**
 * The action sets webdriver focus on the frame of the selected context.
 */
@Data
public class SwitchFrameToContext implements IAction {

    /**
     * Carries no target; the frame comes from the selected context at execution.
     */
    @Override
    public ACTION getActionType() {
        return ACTION.SWITCH_FRAME_TO_CONTEXT;
    }
}
