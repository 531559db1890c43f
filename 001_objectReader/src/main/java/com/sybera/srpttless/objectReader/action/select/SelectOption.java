/*
 * Base input action for select-element operations; each variant here extends it and overrides only
 * the ACTION constant it reports, here SELECTOPTION.
 */
package com.sybera.srpttless.objectReader.action.select;

import com.torlelor.sl.domain.InputAction;
import com.torlelor.sl.domain.constant.ACTION;

public class SelectOption extends InputAction {

	public SelectOption(String xpath, String value) {
		super(xpath, value);
	}

	@Override
	public ACTION getActionType() {
		return ACTION.SELECTOPTION;
	}

}
