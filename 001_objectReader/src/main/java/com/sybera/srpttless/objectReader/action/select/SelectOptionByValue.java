/*
 * SelectOption subtype that passes xpath and value to its parent and reports the
 * SELECTOPTION_BY_VALUE action type.
 */
package com.sybera.srpttless.objectReader.action.select;

import com.torlelor.sl.domain.constant.ACTION;

public class SelectOptionByValue extends SelectOption {

	public SelectOptionByValue(String xpath, String value) {
		super(xpath, value);
	}

	@Override
	public ACTION getActionType() {
		return ACTION.SELECTOPTION_BY_VALUE;
	}

}
