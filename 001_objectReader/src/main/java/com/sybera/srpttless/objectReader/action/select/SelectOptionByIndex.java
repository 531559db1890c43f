/*
 * SelectOption subtype that passes xpath and value to its parent and reports the
 * SELECTOPTION_BY_INDEX action type.
 */
package com.sybera.srpttless.objectReader.action.select;

import com.torlelor.sl.domain.constant.ACTION;

public class SelectOptionByIndex extends SelectOption {

	public SelectOptionByIndex(String xpath, String value) {
		super(xpath, value);
	}

	@Override
	public ACTION getActionType() {
		return ACTION.SELECTOPTION_BY_INDEX;
	}

}
