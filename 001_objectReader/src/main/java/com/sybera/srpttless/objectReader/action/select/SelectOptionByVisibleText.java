/*
 * SelectOption subtype that passes xpath and value to its parent unchanged and reports the
 * SELECTOPTION_BY_TEXT action type.
 */
package com.sybera.srpttless.objectReader.action.select;

import com.torlelor.sl.domain.constant.ACTION;

public class SelectOptionByVisibleText extends SelectOption {

	public SelectOptionByVisibleText(String xpath, String value) {
		super(xpath, value);
	}

	@Override
	public ACTION getActionType() {
		return ACTION.SELECTOPTION_BY_TEXT;
	}

}
