/*
 * SelectOption subtype that passes xpath and value to its parent and reports the
 * DESELECTOPTION_BY_VALUE action type.
 */
package com.sybera.srpttless.objectReader.action.select;

import com.torlelor.sl.domain.constant.ACTION;

public class DeselectOptionByValue extends SelectOption {

	public DeselectOptionByValue(String xpath, String value) {
		super(xpath, value);
	}

	@Override
	public ACTION getActionType() {
		return ACTION.DESELECTOPTION_BY_VALUE;
	}

}
