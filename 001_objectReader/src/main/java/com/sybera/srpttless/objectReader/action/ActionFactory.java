/*
 * Turns a UI-layer Action record into the concrete IAction object that matches its action name.
 * The record's action string picks one case. That case copies the record's xpath, its value, both
 * or neither into the new object's constructor. The class keeps no state, so its one static method
 * can be called from anywhere in any order. A name with no matching case gives null instead of an
 * error.
 */
package com.sybera.srpttless.objectReader.action;

import com.sybera.srpttless.objectReader.action.alert.AlertAccept;
import com.sybera.srpttless.objectReader.action.alert.AlertDismiss;
import com.sybera.srpttless.objectReader.action.alert.AssertAlertTxtEqual;
import com.sybera.srpttless.objectReader.action.alert.AssertAlertTxtNotEqual;
import com.sybera.srpttless.objectReader.action.assertion.AssertBetween;
import com.sybera.srpttless.objectReader.action.assertion.AssertEqual;
import com.sybera.srpttless.objectReader.action.assertion.AssertEqualFormat;
import com.sybera.srpttless.objectReader.action.assertion.AssertGreater;
import com.sybera.srpttless.objectReader.action.assertion.AssertGreaterEqual;
import com.sybera.srpttless.objectReader.action.assertion.AssertInList;
import com.sybera.srpttless.objectReader.action.assertion.AssertIsNotNumber;
import com.sybera.srpttless.objectReader.action.assertion.AssertIsNumber;
import com.sybera.srpttless.objectReader.action.assertion.AssertLess;
import com.sybera.srpttless.objectReader.action.assertion.AssertLessEqual;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotBetween;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotEqual;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotEqualFormat;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotGreater;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotInList;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotLess;
import com.sybera.srpttless.objectReader.action.assertion.AssertNotVisible;
import com.sybera.srpttless.objectReader.action.assertion.AssertVisible;
import com.sybera.srpttless.objectReader.action.checkbox.DeselectCheckbox;
import com.sybera.srpttless.objectReader.action.checkbox.DeselectCheckboxAll;
import com.sybera.srpttless.objectReader.action.checkbox.DeselectCheckboxByIndex;
import com.sybera.srpttless.objectReader.action.checkbox.DeselectCheckboxByValue;
import com.sybera.srpttless.objectReader.action.checkbox.SelectCheckbox;
import com.sybera.srpttless.objectReader.action.checkbox.SelectCheckboxAll;
import com.sybera.srpttless.objectReader.action.checkbox.SelectCheckboxByIndex;
import com.sybera.srpttless.objectReader.action.checkbox.SelectCheckboxByValue;
import com.sybera.srpttless.objectReader.action.delay.DelayForDuration;
import com.sybera.srpttless.objectReader.action.delay.DelayForObjectClickable;
import com.sybera.srpttless.objectReader.action.delay.DelayForObjectVisibility;
import com.sybera.srpttless.objectReader.action.frame.FetchCurrentFrame;
import com.sybera.srpttless.objectReader.action.frame.SwitchFrame;
import com.sybera.srpttless.objectReader.action.frame.SwitchFrameToContext;
import com.sybera.srpttless.objectReader.action.frame.SwitchFrameToParent;
import com.sybera.srpttless.objectReader.action.radio.SelectRadioOption;
import com.sybera.srpttless.objectReader.action.radio.SelectRadioOptionByIndex;
import com.sybera.srpttless.objectReader.action.radio.SelectRadioOptionByValue;
import com.sybera.srpttless.objectReader.action.select.DeselectAll;
import com.sybera.srpttless.objectReader.action.select.DeselectOptionByIndex;
import com.sybera.srpttless.objectReader.action.select.DeselectOptionByValue;
import com.sybera.srpttless.objectReader.action.select.DeselectOptionByVisibleText;
import com.sybera.srpttless.objectReader.action.select.SelectAll;
import com.sybera.srpttless.objectReader.action.select.SelectOption;
import com.sybera.srpttless.objectReader.action.select.SelectOptionByIndex;
import com.sybera.srpttless.objectReader.action.select.SelectOptionByValue;
import com.sybera.srpttless.objectReader.action.select.SelectOptionByVisibleText;
import com.sybera.srpttless.objectReader.action.window.CloseWindow;
import com.sybera.srpttless.objectReader.action.window.SwitchWindowByHandler;
import com.sybera.srpttless.objectReader.action.window.SwitchWindowByTitle;
import com.sybera.srpttless.util.CommonUtil;
import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.ui.Action;

/**
 * Holds no fields and exposes only a static method, so callers need no instance.
 */
public class ActionFactory {

	/**
	 * Matches with String equality, so names are exact and case-sensitive: "AssertEqual" builds an
	 * AssertEqual, but "assertequal" matches nothing and yields null. Name styles differ between
	 * groups (lowercase, hyphenated, underscored, CamelCase), and each must be written exactly as
	 * its case label.
	 */
	public static IAction getActionDetailsV2(Action act) {

		String actStr = act.getAction();
		// Stays null when no case matches, and that null is what the caller receives.
		IAction action = null;

		// A switch on a String throws NullPointerException when the string is null, so an Action
		// without an action name fails here before any case is tried.
		switch (actStr) {
		// Click and submit actions need only the target element, so only xpath is passed on.
		case "clickbutton":
			action = new ClickButton(act.getXpath());
			break;
		case "clicklink":
			action = new ClickLink(act.getXpath());
			break;
		// Select, deselect, radio and checkbox cases all pass xpath and value through as given.
		// Whether value is read as an index, an option value or visible text is left to each
		// constructed class, and even the "all" variants receive value.
		case "selectoption":
			action = new SelectOption(act.getXpath(), act.getValue());
			break;
		case "selectoptionall":
			action = new SelectAll(act.getXpath(), act.getValue());
			break;
		case "selectoptionbyindex":
			action = new SelectOptionByIndex(act.getXpath(), act.getValue());
			break;
		case "selectoptionbyvalue":
			action = new SelectOptionByValue(act.getXpath(), act.getValue());
			break;
		case "selectoptionbytext":
			action = new SelectOptionByVisibleText(act.getXpath(), act.getValue());
			break;
		case "deselectoptionall":
			action = new DeselectAll(act.getXpath(), act.getValue());
			break;
		case "deselectoptionbyindex":
			action = new DeselectOptionByIndex(act.getXpath(), act.getValue());
			break;
		case "deselectoptionbyvalue":
			action = new DeselectOptionByValue(act.getXpath(), act.getValue());
			break;
		case "deselectoptionbytext":
			action = new DeselectOptionByVisibleText(act.getXpath(), act.getValue());
			break;
		case "selectradio":
			action = new SelectRadioOption(act.getXpath(), act.getValue());
			break;
		case "selectradiobyindex":
			action = new SelectRadioOptionByIndex(act.getXpath(), act.getValue());
			break;
		case "selectradiobyvalue":
			action = new SelectRadioOptionByValue(act.getXpath(), act.getValue());
			break;
		case "selectcheckbox":
			action = new SelectCheckbox(act.getXpath(), act.getValue());
			break;
		case "selectcheckboxall":
			action = new SelectCheckboxAll(act.getXpath(), act.getValue());
			break;
		case "selectcheckboxbyindex":
			action = new SelectCheckboxByIndex(act.getXpath(), act.getValue());
			break;
		case "selectcheckboxbyvalue":
			action = new SelectCheckboxByValue(act.getXpath(), act.getValue());
			break;
		case "deselectcheckbox":
			action = new DeselectCheckbox(act.getXpath(), act.getValue());
			break;
		case "deselectcheckboxall":
			action = new DeselectCheckboxAll(act.getXpath(), act.getValue());
			break;
		case "deselectcheckboxbyindex":
			action = new DeselectCheckboxByIndex(act.getXpath(), act.getValue());
			break;
		case "deselectcheckboxbyvalue":
			action = new DeselectCheckboxByValue(act.getXpath(), act.getValue());
			break;
		case "submit":
			action = new SubmitButton(act.getXpath());
			break;
		// Text input carries both the element xpath and the text to type in value.
		case "inputtxt":
			action = new AddTxtInput(act.getXpath(), act.getValue());
			break;
		// Only this case converts the record before building its action. The value string becomes
		// a number of type long, with 60 used when it can't be read.
		case "delay_time":
			String waitStr = act.getValue();
			// The starting 0 is never kept, because both branches below assign waitSec.
			long waitSec = 0;
			// The null test runs first, so isNumeric never sees null. For example, a value of "15"
			// that passes the check becomes 15, while null or a value the check rejects falls back
			// to 60.
			if (waitStr != null && CommonUtil.isNumeric(waitStr)) {
				waitSec = Long.parseLong(waitStr);
			} else {
				waitSec = 60;
			}
			action = new DelayForDuration(waitSec);
			break;
		// Both wait-for-element cases take only xpath. Any value on the record is not passed on.
		case "delay_till_clickable":
			action = new DelayForObjectClickable(act.getXpath());
			break;
		case "delay_till_visible":
			action = new DelayForObjectVisibility(act.getXpath());
			break;
		// The URL comes from the value field, not from xpath.
		case "loadurl":
			action = new LoadURL(act.getValue());
			break;
		// Visibility assertions take only xpath. The comparison assertions below pass xpath plus
		// value, which holds whatever the assertion compares against.
		case "NotVisibleAtXPATH":
			action = new AssertNotVisible(act.getXpath());
			break;
		case "VisibleAtXPATH":
			action = new AssertVisible(act.getXpath());
			break;
		case "AssertBetween":
			action = new AssertBetween(act.getXpath(), act.getValue());
			break;
		case "AssertNotBetween":
			action = new AssertNotBetween(act.getXpath(), act.getValue());
			break;
		case "AssertEqual":
			action = new AssertEqual(act.getXpath(), act.getValue());
			break;
		case "AssertNotEqual":
			action = new AssertNotEqual(act.getXpath(), act.getValue());
			break;
		case "AssertEqualFormat":
			action = new AssertEqualFormat(act.getXpath(), act.getValue());
			break;
		case "AssertNotEqualFormat":
			action = new AssertNotEqualFormat(act.getXpath(), act.getValue());
			break;
		case "AssertGreater":
			action = new AssertGreater(act.getXpath(), act.getValue());
			break;
		case "AssertGreaterEqual":
			action = new AssertGreaterEqual(act.getXpath(), act.getValue());
			break;
		case "AssertLess":
			action = new AssertLess(act.getXpath(), act.getValue());
			break;
		case "AssertLessEqual":
			action = new AssertLessEqual(act.getXpath(), act.getValue());
			break;
		case "AssertInList":
			action = new AssertInList(act.getXpath(), act.getValue());
			break;
		case "AssertNotInList":
			action = new AssertNotInList(act.getXpath(), act.getValue());
			break;
		case "AssertIsNotNumber":
			action = new AssertIsNotNumber(act.getXpath(), act.getValue());
			break;
		// Unlike AssertIsNotNumber just above, this case builds its object from xpath alone, so
		// any value on the record is not passed on.
		case "AssertIsNumber":
			action = new AssertIsNumber(act.getXpath());
			break;
		case "AssertNotLess":
			action = new AssertNotLess(act.getXpath(), act.getValue());
			break;
		case "AssertNotGreater":
			action = new AssertNotGreater(act.getXpath(), act.getValue());
			break;
		// The frame and window switches take their target from value. The parent, context and
		// fetch frame cases read nothing from the record.
		case "switch-frame":
			action = new SwitchFrame(act.getValue());
			break;
		case "switch-frame-parent":
			action = new SwitchFrameToParent();
			break;
		case "switch-frame-context":
			action = new SwitchFrameToContext();
			break;
		case "fetch-current-frame":
			action = new FetchCurrentFrame();
			break;
		case "switch-window-handle":
			action = new SwitchWindowByHandler(act.getValue());
			break;
		case "switch-window-title":
			action = new SwitchWindowByTitle(act.getValue());
			break;
		case "mouse-hover":
			action = new MouseHover(act.getXpath());
			break;
		case "mouse-click":
			action = new MouseClick(act.getXpath());
			break;
		case "mouse-double-click":
			action = new MouseDoubleClick(act.getXpath());
			break;
		// Closing a window passes value only, with no xpath.
		case "close-window":
			action = new CloseWindow(act.getValue());
			break;
		// Accept and dismiss use nothing from the record. The two alert assert cases pass value
		// alone, because an alert has no xpath to locate.
		case "alert-accept":
			action = new AlertAccept();
			break;
		case "alert-dismiss":
			action = new AlertDismiss();
			break;
		case "alert-assert-equal":
			action = new AssertAlertTxtEqual(act.getValue());
			break;
		case "alert-assert-notequal":
			action = new AssertAlertTxtNotEqual(act.getValue());
			break;
		}


		// May be null, either for an unrecognised name or for a name that has no case here.
		return action;

	}

}
