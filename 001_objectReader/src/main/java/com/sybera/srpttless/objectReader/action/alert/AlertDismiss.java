/*
 * Action object with no fields whose only behavior is reporting ALERT_DISMISS as its action type
 * through the IAction interface.
 */
package com.sybera.srpttless.objectReader.action.alert;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.Data;

@Data
public class AlertDismiss implements IAction {
    /**
     * get Action Type.
     *
     * @return the action type
     */
    @Override
    public ACTION getActionType() {
        return ACTION.ALERT_DISMISS;
    }
}
