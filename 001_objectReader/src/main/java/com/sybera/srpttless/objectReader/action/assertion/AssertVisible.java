/*
 * Action holding a single xpath string and reporting ASSERT_VISIBLE_AT as its type; Lombok's @Data
 * adds the xpath getter and setter plus equals, hashCode and toString.
 */
package com.sybera.srpttless.objectReader.action.assertion;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.Data;

@Data
public class AssertVisible implements IAction {
    private String xpath;

    public AssertVisible(String xpath) {
        this.xpath = xpath;
    }

    /**
     * get Action Type.
     *
     * @return the action type
     */
    @Override
    public ACTION getActionType() {
        return ACTION.ASSERT_VISIBLE_AT;
    }
}
