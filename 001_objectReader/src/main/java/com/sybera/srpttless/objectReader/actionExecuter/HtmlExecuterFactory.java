/*
 * Maps each action, by the type constant it reports, to a new executer bound to the given
 * WebDriver, and returns it typed as an executer of the caller's action class. Several action
 * classes share one executer: radio variants go to RadioButtonExecuter, select and deselect
 * variants to SelectOptionExecuter, and checkbox variants to CheckboxExecuter, while the other
 * constants each get their own executer. The factory holds no state besides a shared logger, so
 * one instance can serve any number of calls. In the JSClick, LoadURL and mouse executers,
 * construction only hands the driver and action to the superclass; the browser is touched only
 * when go() runs.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.AddEmailInput;
import com.sybera.srpttless.objectReader.action.AddTxtInput;
import com.sybera.srpttless.objectReader.action.ClickButton;
import com.sybera.srpttless.objectReader.action.ClickLink;
import com.sybera.srpttless.objectReader.action.JSClick;
import com.sybera.srpttless.objectReader.action.LoadURL;
import com.sybera.srpttless.objectReader.action.MouseClick;
import com.sybera.srpttless.objectReader.action.MouseDoubleClick;
import com.sybera.srpttless.objectReader.action.MouseHover;
import com.sybera.srpttless.objectReader.action.SubmitButton;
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
import com.torlelor.sl.domain.IAction;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every call builds a fresh executer, so two calls with the same action return two distinct
 * objects.
 */
public class HtmlExecuterFactory {
	/**
	 * Static, so all factory instances share one logger; it is used only for debug tracing of
	 * which case was taken.
	 */
	private static Logger logger = LoggerFactory.getLogger(HtmlExecuterFactory.class);
	
	
	/**
	 * Does nothing beyond Object's constructor, so creating the factory has no side effects and
	 * needs no setup.
	 */
	public HtmlExecuterFactory() {
		super();
	}

	/**
	 * Picks the executer from action.getActionType(), not from the action's runtime class, then
	 * casts the action to the class that constant expects. For example, an action reporting
	 * CLICKLINK is cast to ClickLink and wrapped in a ClickLinkExecuter; if its class is anything
	 * else, the cast throws ClassCastException here, before any executer exists. The outer
	 * (ActionExecuter<T>) casts are unchecked, so T is taken on the caller's word. Returns null
	 * for a null action or an unmatched constant, so a caller has to check the result before
	 * calling go().
	 */
	public <T extends IAction> ActionExecuter<T> getActionExecuter(WebDriver driver, T action){
		// Returning before the log call keeps action.getClass() and action.getActionType() from
		// being called on null.
		if(action == null) return null;
		// Logs the runtime class rather than the action type, which helps when the cast in a case
		// below fails because the two disagree.
		logger.debug("Get executer for " + action.getClass());
		// The switch is on an enum constant, so an action whose type is null throws
		// NullPointerException here and never reaches the default branch.
		switch (action.getActionType()) {
		// Plain, by-index and by-value radio selection all go to RadioButtonExecuter; only the
		// cast differs, and each case casts to its own action class.
		case RADIO_SELECT:
			logger.debug("Returning SelectRadioExecuter");
			return (ActionExecuter<T>)new RadioButtonExecuter(driver, (SelectRadioOption)action);
		case RADIO_SELECT_BY_INDEX:
			logger.debug("Returning SelectRadioExecuter");
			return (ActionExecuter<T>)new RadioButtonExecuter(driver, (SelectRadioOptionByIndex)action);
		case RADIO_SELECT_BY_VALUE:
			logger.debug("Returning SelectRadioExecuter");
			return (ActionExecuter<T>)new RadioButtonExecuter(driver, (SelectRadioOptionByValue)action);
		// CLICKBUTTON and CLICKLINK each map one action class to one executer, and the log text
		// names that executer class.
		case CLICKBUTTON:
			logger.debug("Returning ClickButtonExecuter");
			return (ActionExecuter<T>)new ClickButtonExecuter(driver, (ClickButton)action);
		case CLICKLINK:
			logger.debug("Returning ClickLinkExecuter");
			return (ActionExecuter<T>)new ClickLinkExecuter(driver, (ClickLink)action);
		// INPUTTXT and EMAIL are separate constants with separate executers, AddTxtExecuter here
		// and AddEmailExecuter further down.
		case INPUTTXT:
			logger.debug("Returning AddTxtExecuter");
			return (ActionExecuter<T>)new AddTxtExecuter(driver, (AddTxtInput)action);
		// LoadURLExecuter's go() passes the action's URL straight to driver.get.
		case LOAD:
			logger.debug("Returning LoadURLExecuter");
			return (ActionExecuter<T>)new LoadURLExecuter(driver, (LoadURL)action);
		// Nine select-list constants (by option, index, value or visible text, select all, and
		// four deselect forms) share SelectOptionExecuter, and all log the same text, so the debug
		// line cannot tell them apart.
		case SELECTOPTION:
			logger.debug("Returning SelectOptionExecuter");
			return (ActionExecuter<T>)new SelectOptionExecuter(driver, (SelectOption)action);
		case SELECTOPTION_BY_INDEX:
			logger.debug("Returning SelectOptionExecuter");
			return (ActionExecuter<T>)new SelectOptionExecuter(driver, (SelectOptionByIndex)action);
		case SELECTOPTION_BY_VALUE:
			logger.debug("Returning SelectOptionExecuter");
			return (ActionExecuter<T>)new SelectOptionExecuter(driver, (SelectOptionByValue)action);
		case SELECTOPTION_BY_TEXT:
			logger.debug("Returning SelectOptionExecuter");
			return (ActionExecuter<T>)new SelectOptionExecuter(driver, (SelectOptionByVisibleText)action);
		case SELECT_ALL:
			logger.debug("Returning SelectOptionExecuter");
			return (ActionExecuter<T>)new SelectOptionExecuter(driver, (SelectAll)action);
		// Deselect constants are routed to the same SelectOptionExecuter as selection, so a change
		// to that executer affects both directions.
		case DESELECTOPTION_BY_INDEX:
			logger.debug("Returning SelectOptionExecuter");
			return (ActionExecuter<T>)new SelectOptionExecuter(driver, (DeselectOptionByIndex)action);
		case DESELECTOPTION_BY_VALUE:
			logger.debug("Returning SelectOptionExecuter");
			return (ActionExecuter<T>)new SelectOptionExecuter(driver, (DeselectOptionByValue)action);
		case DESELECTOPTION_BY_TEXT:
			logger.debug("Returning SelectOptionExecuter");
			return (ActionExecuter<T>)new SelectOptionExecuter(driver, (DeselectOptionByVisibleText)action);
		case DESELECT_ALL:
			logger.debug("Returning SelectOptionExecuter");
			return (ActionExecuter<T>)new SelectOptionExecuter(driver, (DeselectAll)action);
		// Eight checkbox constants (select and deselect, each plain, by index, by value and all)
		// share CheckboxExecuter, each with its own cast.
		case CHECKBOX_SELECT_BY_INDEX:
			logger.debug("Returning CheckboxExecuter");
			return (ActionExecuter<T>)new CheckboxExecuter(driver, (SelectCheckboxByIndex)action);
		case CHECKBOX_SELECT_BY_VALUE:
			logger.debug("Returning CheckboxExecuter");
			return (ActionExecuter<T>)new CheckboxExecuter(driver, (SelectCheckboxByValue)action);
		case CHECKBOX_SELECT:
			logger.debug("Returning CheckboxExecuter");
			return (ActionExecuter<T>)new CheckboxExecuter(driver, (SelectCheckbox)action);
		case CHECKBOX_SELECT_ALL:
			logger.debug("Returning CheckboxExecuter");
			return (ActionExecuter<T>)new CheckboxExecuter(driver, (SelectCheckboxAll)action);
		// A new checkbox action needs both a case here and CheckboxExecuter accepting its class,
		// or this cast will not compile.
		case CHECKBOX_DESELECT_BY_INDEX:
			logger.debug("Returning CheckboxExecuter");
			return (ActionExecuter<T>)new CheckboxExecuter(driver, (DeselectCheckboxByIndex)action);
		case CHECKBOX_DESELECT_BY_VALUE:
			logger.debug("Returning CheckboxExecuter");
			return (ActionExecuter<T>)new CheckboxExecuter(driver, (DeselectCheckboxByValue)action);
		case CHECKBOX_DESELECT:
			logger.debug("Returning CheckboxExecuter");
			return (ActionExecuter<T>)new CheckboxExecuter(driver, (DeselectCheckbox)action);
		case CHECKBOX_DESELECT_ALL:
			logger.debug("Returning CheckboxExecuter");
			return (ActionExecuter<T>)new CheckboxExecuter(driver, (DeselectCheckboxAll)action);
		// Form submission uses its own executer rather than the button-click one.
		case SUBMIT:
			logger.debug("Returning SubmitButtonExecuter");
			return (ActionExecuter<T>)new SubmitButtonExecuter(driver,(SubmitButton)action);
		case EMAIL:
			logger.debug("Returning AddEmailExecuter");
			return (ActionExecuter<T>)new AddEmailExecuter(driver, (AddEmailInput)action);
		// The three delay constants build three different executers but all log "Returning
		// DelayExecuter", so that text alone does not show whether a duration, clickable or
		// visibility wait was chosen.
		case DELAY_TIME:
			logger.debug("Returning DelayExecuter");
			return (ActionExecuter<T>)new DelayForDurationExecuter(driver, (DelayForDuration)action);
		case DELAY_OBJECT_CLICKABLE:
			logger.debug("Returning DelayExecuter");
			return (ActionExecuter<T>)new DelayForObjectClickableExecuter(driver, (DelayForObjectClickable)action);
		case DELAY_OBJECT_VISIBLE:
			logger.debug("Returning DelayExecuter");
			return (ActionExecuter<T>)new DelayForObjectVisibilityExecuter(driver, (DelayForObjectVisibility)action);
		// JSClickExecuter's go() has an empty body, so running the executer returned here leaves
		// the page unchanged.
		case JSCLICK:
			logger.debug("Returning JSClickExecuter");
			return (ActionExecuter<T>)new JSClickExecuter(driver, (JSClick)action);
		// The log text names AssertValueExecuter while the object built is AssertEqualExecuter;
		// search logs by the text, not the class.
		case ASSERT_EQUAL:
			logger.debug("Returning AssertValueExecuter");
			return (ActionExecuter<T>)new AssertEqualExecuter(driver, (AssertEqual)action);
		// Both visibility constants log "Returning AssertVisibleAtExecuter"; the negative case
		// further down actually builds AssertNotVisibleExecuter.
		case ASSERT_VISIBLE_AT:
			logger.debug("Returning AssertVisibleAtExecuter");
			return (ActionExecuter<T>)new AssertVisibleAtExecuter(driver, (AssertVisible)action);
		case ASSERT_NOT_VISIBLE_AT:
			logger.debug("Returning AssertVisibleAtExecuter");
			return (ActionExecuter<T>)new AssertNotVisibleExecuter(driver, (AssertNotVisible)action);
		// Range, format, comparison, list and number assertions each map one constant to one
		// action class and one executer named after it.
		case ASSERT_BETWEEN:
			logger.debug("Returning AssertBetweenExecuter");
			return (ActionExecuter<T>)new AssertBetweenExecuter(driver, (AssertBetween)action);
		case ASSERT_FORMAT_LIKE:
			logger.debug("Returning AssertEqualFormatExecuter");
			return (ActionExecuter<T>)new AssertEqualFormatExecuter(driver, (AssertEqualFormat)action);
		case ASSERT_GREATER_EQUAL_THAN:
			logger.debug("Returning AssertGreaterEqualExecuter");
			return (ActionExecuter<T>)new AssertGreaterEqualExecuter(driver, (AssertGreaterEqual)action);
		case ASSERT_GREATER_THAN:
			logger.debug("Returning AssertGreaterExecuter");
			return (ActionExecuter<T>)new AssertGreaterExecuter(driver, (AssertGreater)action);
		case ASSERT_IN_LIST:
			logger.debug("Returning AssertInListExecuter");
			return (ActionExecuter<T>)new AssertInListExecuter(driver, (AssertInList)action);
		case ASSERT_IS_NOT_NUMBER:
			logger.debug("Returning AssertIsNotNumberExecuter");
			return (ActionExecuter<T>)new AssertIsNotNumberExecuter(driver, (AssertIsNotNumber)action);
		case ASSERT_IS_NUMBER:
			logger.debug("Returning AssertIsNumberExecuter");
			return (ActionExecuter<T>)new AssertIsNumberExecuter(driver, (AssertIsNumber)action);
		case ASSERT_LESS_EQUAL_THAN:
			logger.debug("Returning AssertLessEqualExecuter");
			return (ActionExecuter<T>)new AssertLessEqualExecuter(driver, (AssertLessEqual)action);
		case ASSERT_LESS_THAN:
			logger.debug("Returning AssertLessExecuter");
			return (ActionExecuter<T>)new AssertLessExecuter(driver, (AssertLess)action);
		// Negated assertions are separate constants with their own action and executer classes
		// rather than a flag on the positive ones.
		case ASSERT_NOT_BETWEEN:
			logger.debug("Returning AssertNotBetweenExecuter");
			return (ActionExecuter<T>)new AssertNotBetweenExecuter(driver, (AssertNotBetween)action);
		case ASSERT_NOT_FORMAT_LIKE:
			logger.debug("Returning AssertNotEqualFormatExecuter");
			return (ActionExecuter<T>)new AssertNotEqualFormatExecuter(driver, (AssertNotEqualFormat)action);
		case ASSERT_NOT_GREATER_THAN:
			logger.debug("Returning AssertNotGreaterExecuter");
			return (ActionExecuter<T>)new AssertNotGreaterExecuter(driver, (AssertNotGreater)action);
		case ASSERT_NOT_IN_LIST:
			logger.debug("Returning AssertNotInListExecuter");
			return (ActionExecuter<T>)new AssertNotInListExecuter(driver, (AssertNotInList)action);
		case ASSERT_NOT_LESS_THAN:
			logger.debug("Returning AssertNotLessExecuter");
			return (ActionExecuter<T>)new AssertNotLessExecuter(driver, (AssertNotLess)action);
		case ASSERT_NOT_EQUAL:
			logger.debug("Returning AssertNotEqualExecuter");
			return (ActionExecuter<T>)new AssertNotEqualExecuter(driver, (AssertNotEqual)action);
		// Frame navigation has four constants: switch to a frame, to the parent, to a context, and
		// read the current frame, each with its own executer.
		case SWITCH_FRAME:
			logger.debug("Returning SwitchFrameExecuter");
			return (ActionExecuter<T>)new SwitchFrameExecuter(driver, (SwitchFrame)action);
		case SWITCH_FRAME_TO_PARENT:
			logger.debug("Returning SwitchFrameToParentExecuter");
			return (ActionExecuter<T>)new SwitchFrameToParentExecuter(driver, (SwitchFrameToParent)action);
		case SWITCH_FRAME_TO_CONTEXT:
			logger.debug("Returning SwitchFrameToContextExecuter");
			return (ActionExecuter<T>)new SwitchFrameToContextExecuter(driver, (SwitchFrameToContext)action);
		case FETCH_CURRENT_FRAME:
			logger.debug("Returning FetchCurrentFrameExecuter");
			return (ActionExecuter<T>)new FetchCurrentFrameExecuter(driver, (FetchCurrentFrame)action);
		// The click and double-click executers build Selenium Actions chains and click at the
		// pointer's current position when their action has no xpath.
		case MOUSE_HOVER:
			logger.debug("Returning MouseHoverExecuter");
			return (ActionExecuter<T>)new MouseHoverExecuter(driver, (MouseHover)action);
		case MOUSE_CLICK:
			logger.debug("Returning MouseClickExecuter");
			return (ActionExecuter<T>)new MouseClickExecuter(driver, (MouseClick)action);
		case MOUSE_DOUBLE_CLICK:
			logger.debug("Returning MouseDoubleClickExecuter");
			return (ActionExecuter<T>)new MouseDoubleClickExecuter(driver, (MouseDoubleClick)action);
		// Closing a window and the two window switches each map to their own executer.
		case CLOSE_WINDOW:
			logger.debug("Returning CloseWindowExecuter");
			return (ActionExecuter<T>)new CloseWindowExecuter(driver, (CloseWindow)action);
		// The constant says HANDLE while the classes say Handler, which matters when searching for
		// this case.
		case SWITCH_WINDOW_HANDLE:
			logger.debug("Returning SwitchWindowByHandlerExecuter");
			return (ActionExecuter<T>)new SwitchWindowByHandlerExecuter(driver, (SwitchWindowByHandler)action);
		case SWITCH_WINDOW_TITLE:
			logger.debug("Returning SwitchWindowByTitleExecuter");
			return (ActionExecuter<T>)new SwitchWindowByTitleExecuter(driver, (SwitchWindowByTitle)action);
		// Accepting and dismissing an alert are separate constants, as are the equal and not-equal
		// checks on alert text.
		case ALERT_ACCEPT:
			logger.debug("Returning AlertAcceptExecuter");
			return (ActionExecuter<T>)new AlertAcceptExecuter(driver, (AlertAccept)action);
		case ALERT_DISMISS:
			logger.debug("Returning AlertDismissExecuter");
			return (ActionExecuter<T>)new AlertDismissExecuter(driver, (AlertDismiss)action);
		case ASSERT_ALERT_TXT_EQUAL:
			logger.debug("Returning AssertAlertTxtEqualExecuter");
			return (ActionExecuter<T>)new AssertAlertTxtEqualExecuter(driver, (AssertAlertTxtEqual)action);
		case ASSERT_ALERT_TXT_NOT_EQUAL:
			logger.debug("Returning AssertAlertTxtNotEqualExecuter");
			return (ActionExecuter<T>)new AssertAlertTxtNotEqualExecuter(driver, (AssertAlertTxtNotEqual)action);
		// Any constant not listed above breaks out to the null return, so a new action type gets
		// no executer until a case is added here.
		default:
			break;
		}
		// Reached only through the default branch, since every listed case returns directly.
		return null;
	}
	
}
