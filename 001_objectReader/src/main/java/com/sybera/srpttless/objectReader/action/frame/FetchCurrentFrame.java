package com.sybera.srpttless.objectReader.action.frame;

import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;
import lombok.Data;

/**
 * The action identifies and returns the current frame URL of selected context.
 * <p>
 * You might want to use this action to differentiate between frames with similar source URL. For this action it is
 * worth logging both frame URL and current URL. It might be that more than one frame has the same URL. Using these two
 * parameters you should be able to perform switch to parent frame via switch_frame_to_context action.
 */
@Data
public class FetchCurrentFrame implements IAction {
    @Override
    public ACTION getActionType() {
        return ACTION.FETCH_CURRENT_FRAME;
    }
}
