package com.sybera.srpttless.objectReader.action.window;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The action closes the window with the given handle.
 */
@Data
@AllArgsConstructor
public class CloseWindow implements IAction {
    private String name;

    @Override
    public ACTION getActionType() {
        return ACTION.CLOSE_WINDOW;
    }
}
