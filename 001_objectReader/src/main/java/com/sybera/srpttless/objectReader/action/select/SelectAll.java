/*
 * Select-element input action, keyed by xpath and value, whose only own behaviour is reporting
 * SELECT_ALL.
 */
package com.sybera.srpttless.objectReader.action.select;

import com.torlelor.sl.domain.constant.ACTION;

public class SelectAll extends SelectOption {

	public SelectAll(String xpath, String value) {
		super(xpath, value);
	}

	@Override
	public ACTION getActionType() {
		return ACTION.SELECT_ALL;
	}

}
