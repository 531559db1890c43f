/*
 * A single-field action holding a URL, whose getActionType reports ACTION.LOAD; Lombok generates
 * its accessors and one-argument constructor.
 */
package com.sybera.srpttless.objectReader.action;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LoadURL implements IAction {
    private String url;

    @Override
    public ACTION getActionType() {
        return ACTION.LOAD;
    }
}
