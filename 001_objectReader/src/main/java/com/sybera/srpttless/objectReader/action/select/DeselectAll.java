/*
 * Select-element input action, keyed by xpath and value, whose only own behaviour is reporting
 * DESELECT_ALL.
 */
package com.sybera.srpttless.objectReader.action.select;

import com.torlelor.sl.domain.constant.ACTION;

public class DeselectAll extends SelectOption {

	public DeselectAll(String xpath, String value) {
		super(xpath, value);
	}

	@Override
	public ACTION getActionType() {
		return ACTION.DESELECT_ALL;
	}

}
