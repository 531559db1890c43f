/*
 * Contract exposing an action's ACTION kind; the app type is WEB unless an implementer overrides
 * it.
 */
package com.torlelor.sl.domain;

import com.torlelor.sl.domain.constant.ACTION;
import com.torlelor.sl.domain.constant.AppType;

public interface IAction {
    public ACTION getActionType();
    default AppType getAppType(){
        return AppType.WEB;
    }
}
