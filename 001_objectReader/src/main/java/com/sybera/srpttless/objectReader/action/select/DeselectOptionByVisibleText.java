/*
 * SelectOption subtype that passes xpath and value to its parent unchanged and reports the
 * DESELECTOPTION_BY_TEXT action type.
 */
package com.sybera.srpttless.objectReader.action.select;

import com.torlelor.sl.domain.constant.ACTION;

public class DeselectOptionByVisibleText extends SelectOption {

	public DeselectOptionByVisibleText(String xpath, String value) {
		super(xpath, value);
	}

	@Override
	public ACTION getActionType() {
		return ACTION.DESELECTOPTION_BY_TEXT;
	}

}
