package com.sybera.srpttless.objectReader.action.window;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The action switches to the window with the given title.
 */
@Data
@AllArgsConstructor
public class SwitchWindowByTitle implements IAction {
    private String name;

    @Override
    public ACTION getActionType() {
        return ACTION.SWITCH_WINDOW_TITLE;
    }
}
