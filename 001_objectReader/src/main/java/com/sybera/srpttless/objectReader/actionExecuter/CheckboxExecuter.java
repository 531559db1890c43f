/*
 * Selects and deselects checkboxes through WebDriver for nine action types, each handed to the
 * parent by one of the constructors. go first requires the XPath to match at least one element,
 * then switches on the action type to pick a handler that works by index, by value attribute, on
 * all matches or on a single match. Every handler looks the elements up again and clicks only when
 * an element's state differs from the target, so repeating an action toggles nothing back.
 * Comma-separated indexes or values, and all-match operations over several elements, are accepted
 * only when the XPath text contains "name".
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.checkbox.Checkbox;
import com.sybera.srpttless.objectReader.action.checkbox.DeselectCheckbox;
import com.sybera.srpttless.objectReader.action.checkbox.DeselectCheckboxAll;
import com.sybera.srpttless.objectReader.action.checkbox.DeselectCheckboxByIndex;
import com.sybera.srpttless.objectReader.action.checkbox.DeselectCheckboxByValue;
import com.sybera.srpttless.objectReader.action.checkbox.SelectCheckbox;
import com.sybera.srpttless.objectReader.action.checkbox.SelectCheckboxAll;
import com.sybera.srpttless.objectReader.action.checkbox.SelectCheckboxByIndex;
import com.sybera.srpttless.objectReader.action.checkbox.SelectCheckboxByValue;
import com.torlelor.sl.domain.InputAction;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CheckboxExecuter extends ActionExecuter<Checkbox> {
    private Logger logger = LoggerFactory.getLogger(CheckboxExecuter.class);

    /**
     * Each of the nine overloads passes its action unchanged to the parent; the operation that
     * runs is decided later in go by getActionType, not by the constructor that was chosen.
     */
    public CheckboxExecuter(WebDriver driver, Checkbox checkbox) {
        super(driver, checkbox);
    }

    public CheckboxExecuter(WebDriver driver, DeselectCheckbox checkbox) {
        super(driver, checkbox);
    }

    public CheckboxExecuter(WebDriver driver, DeselectCheckboxAll checkbox) {
        super(driver, checkbox);
    }

    public CheckboxExecuter(WebDriver driver, DeselectCheckboxByIndex checkbox) {
        super(driver, checkbox);
    }

    public CheckboxExecuter(WebDriver driver, DeselectCheckboxByValue checkbox) {
        super(driver, checkbox);
    }

    public CheckboxExecuter(WebDriver driver, SelectCheckbox checkbox) {
        super(driver, checkbox);
    }

    public CheckboxExecuter(WebDriver driver, SelectCheckboxAll checkbox) {
        super(driver, checkbox);
    }

    public CheckboxExecuter(WebDriver driver, SelectCheckboxByIndex checkbox) {
        super(driver, checkbox);
    }

    public CheckboxExecuter(WebDriver driver, SelectCheckboxByValue checkbox) {
        super(driver, checkbox);
    }

    @Override
    public void go() {
        InputAction inputAction = getAction();
        logger.debug("CheckboxExecuter - " + inputAction);
        List<WebElement> elements = getDriver().findElements(By.xpath(inputAction.getXpath()));
        // Up-front check that the XPath matches something; the handlers look the elements up
        // again, so this list is not passed on.
        if (elements.isEmpty()) throw new NoSuchElementException(MSG_UNABLE_TO_FETCH_BY_XPATH + inputAction.getXpath());

        // Action types not listed here fall to default and do nothing, without error.
        switch (inputAction.getActionType()) {
            case CHECKBOX_SELECT_BY_INDEX:
                selectByIndex(inputAction);
                break;
            case CHECKBOX_DESELECT_BY_INDEX:
                deselectByIndexes(inputAction);
                break;
            case CHECKBOX_SELECT_BY_VALUE:
                selectByValues(inputAction);
                break;
            case CHECKBOX_DESELECT_BY_VALUE:
                deselectByValues(inputAction);
                break;
            case CHECKBOX_SELECT_ALL:
                selectAll(inputAction);
                break;
            case CHECKBOX_DESELECT_ALL:
                deselectAll(inputAction);
                break;
            case CHECKBOX_SELECT:
                select(inputAction);
                break;
            case CHECKBOX_DESELECT:
                deselect(inputAction);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the elements whose isSelected is true, in their original order; an empty input gives
     * an empty list.
     */
    public List<WebElement> getSelectedCheckboxes(List<WebElement> elements) {
        return elements.stream().filter(element -> element.isSelected())
                .collect(Collectors.toList());
    }

    private void selectByIndex(InputAction inputAction) {
        String inputValue = inputAction.getValue();
        // A comma means several indexes, each with its own lookup and click; the XPath must
        // contain the text "name" somewhere, such as in @name, or the call throws before any
        // click. Input "0, 2" yields "0" and " 2", and the space is trimmed when parsed.
        if (inputValue.contains(",")) {
            if (!inputAction.getXpath().contains("name")) throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + inputAction.getXpath());
            Arrays.asList(inputValue.split(",")).forEach(value ->  operationOnCheckboxByIndex(inputAction.getXpath(), value, "SELECT"));
        } else {
            operationOnCheckboxByIndex(inputAction.getXpath(), inputValue, "SELECT");
        }
    }

    private void deselectByIndexes(InputAction inputAction) {
        String inputValue = inputAction.getValue();
        // Same comma and "name" rules as selectByIndex, with each index deselected instead.
        if (inputValue.contains(",")) {
            if (!inputAction.getXpath().contains("name")) throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + inputAction.getXpath());
            Arrays.asList(inputValue.split(",")).forEach(value ->  operationOnCheckboxByIndex(inputAction.getXpath(), value, "DESELECT"));
        } else {
            operationOnCheckboxByIndex(inputAction.getXpath(), inputValue, "DESELECT");
        }
    }

    /**
     * Shared by both index handlers; operation holds the literal "SELECT" or "DESELECT", and any
     * other string passes the checks but clicks nothing.
     */
    private void operationOnCheckboxByIndex(String xpath, String indexAsString, String operation) {
        Integer index = 0;
        WebElement element = null;
        try {
            // The index is zero-based into the fresh findElements list, so "1" with three matches
            // picks the second; a non-numeric or empty part, such as the middle of "0,,2", is
            // rethrown as UnsupportedOperationException.
            index = Integer.parseInt(indexAsString.trim());
        } catch (NumberFormatException nfe) {
            throw new UnsupportedOperationException(MSG_INVALID_INDEX_FORMAT + indexAsString);
        }

        List<WebElement> elements = getDriver().findElements(By.xpath(xpath));

        try {
            // A negative index, or one at or past the list size, lands in the catch, so
            // out-of-range input is reported with the parsed index instead of the raw exception.
            element = elements.get(index);
        } catch (IndexOutOfBoundsException e) {
            throw new UnsupportedOperationException(MSG_UNABLE_TO_FETCH_BY_INDEX + index);
        }

        // Disabled checkboxes are refused before any click; in a multi-index run, indexes handled
        // earlier stay clicked.
        if (!element.isEnabled()) throw new UnsupportedOperationException(MSG_DISABLED + element);

        // A click toggles the box, so each branch clicks only when the current state is the
        // opposite of the target; a box already in the target state is left alone.
        if (operation.equals("DESELECT") && element.isSelected()) {
            element.click();
            return;
        }

        if (operation.equals("SELECT") && !element.isSelected()) {
            element.click();
            return;
        }
    }

    private void selectByValues(InputAction inputAction) {
        String inputValue = inputAction.getValue();
        // Multiple values follow the comma and "name" rules of the index handlers; values are not
        // trimmed, so "a, b" looks for the value attribute " b" with its leading space.
        if (inputValue.contains(",")) {
            if (!inputAction.getXpath().contains("name")) throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + inputAction.getXpath());
            Arrays.asList(inputValue.split(",")).forEach(value ->  operationOnCheckboxByValue(inputAction.getXpath(), value, "SELECT"));
        } else {
            operationOnCheckboxByValue(inputAction.getXpath(), inputValue, "SELECT");
        }
    }

    private void deselectByValues(InputAction inputAction) {
        String inputValue = inputAction.getValue();
        // Same splitting and "name" rule as selectByValues, deselecting instead.
        if (inputValue.contains(",")) {
            if (!inputAction.getXpath().contains("name")) throw new UnsupportedOperationException(MSG_MULTIPLE_NOT_SUPPORTED + inputAction.getXpath());
            Arrays.asList(inputValue.split(",")).forEach(value ->  operationOnCheckboxByValue(inputAction.getXpath(), value, "DESELECT"));
        } else {
            operationOnCheckboxByValue(inputAction.getXpath(), inputValue, "DESELECT");
        }
    }

    private void operationOnCheckboxByValue(String xpath, String value, String operation) {
        List<WebElement> elements = getDriver().findElements(By.xpath(xpath));
        // Keeps every element whose value attribute equals the requested text exactly and
        // case-sensitively, so one value can act on several checkboxes.
        List<WebElement> filteredElements = elements.stream().filter(elem -> elem.getAttribute("value").equals(value))
                .collect(Collectors.toList());

        // A value that matches no value attribute is an error rather than a silent no-op.
        if (filteredElements.isEmpty()) throw new UnsupportedOperationException(MSG_UNABLE_TO_FETCH_BY_VALUE + value);

        filteredElements.forEach(element -> {
                    // A disabled match throws in the middle of the loop, after earlier matches in
                    // the list have already been clicked.
                    if (!element.isEnabled()) throw new UnsupportedOperationException(MSG_DISABLED + element);

                    // These branches do not return, unlike the index handler, but at most one of
                    // them runs because operation holds a single literal.
                    if (operation.equals("DESELECT") && element.isSelected()) {
                        element.click();
                    }

                    if (operation.equals("SELECT") && !element.isSelected()) {
                        element.click();
                    }
        });
    }

    private void selectAll(InputAction inputAction) {
        List<WebElement> elements = getDriver().findElements(By.xpath(inputAction.getXpath()));
        // More than one match needs "name" in the XPath, while a single match is accepted with any
        // XPath; the size check runs before the empty check, and both use this fresh lookup rather
        // than the one made in go.
        if (elements.size() > 1 && !inputAction.getXpath().contains("name")) throw new UnsupportedOperationException(
                MSG_MULTIPLE_FOUND_XPATH + inputAction.getXpath());
        if (elements.isEmpty()) throw new NoSuchElementException(MSG_UNABLE_TO_FETCH_BY_XPATH + inputAction.getXpath());

        // Clicks only unselected boxes, so boxes already checked stay checked.
        elements.forEach(element -> {
                    if (!element.isSelected()) {
                        element.click();
                    }
                });
    }

    private void deselectAll(InputAction inputAction) {
        List<WebElement> elements = getDriver().findElements(By.xpath(inputAction.getXpath()));
        // Mirrors selectAll: several matches need "name" in the XPath, and no match throws
        // NoSuchElementException.
        if (elements.size() > 1 && !inputAction.getXpath().contains("name")) throw new UnsupportedOperationException(
                MSG_MULTIPLE_FOUND_XPATH + inputAction.getXpath());
        if (elements.isEmpty()) throw new NoSuchElementException(MSG_UNABLE_TO_FETCH_BY_XPATH + inputAction.getXpath());

        elements.forEach(element -> {
            // Only selected boxes are clicked, so boxes that are already clear are left untouched.
            if (element.isSelected()) {
                element.click();
            }
        });
    }

    private void deselect(InputAction inputAction) {
        List<WebElement> elements = getDriver().findElements(By.xpath(inputAction.getXpath()));
        // Single-box operation: more than one match throws whatever the XPath contains, zero
        // matches throws NoSuchElementException, and a disabled box is refused before its state is
        // read.
        if (elements.size() > 1) throw new UnsupportedOperationException(
                MSG_MULTIPLE_FOUND_XPATH + inputAction.getXpath());
        if (elements.isEmpty()) throw new NoSuchElementException(MSG_UNABLE_TO_FETCH_BY_XPATH + inputAction.getXpath());
        if (!elements.get(0).isEnabled()) throw new UnsupportedOperationException(MSG_DISABLED + inputAction.getXpath());

        if (elements.get(0).isSelected()) {
            elements.get(0).click();
        }
    }

    private void select(InputAction inputAction) {
        List<WebElement> elements = getDriver().findElements(By.xpath(inputAction.getXpath()));
        // Same exactly-one-match and enabled rules as deselect; the box is clicked only when it is
        // not yet selected.
        if (elements.size() > 1) throw new UnsupportedOperationException(
                MSG_MULTIPLE_FOUND_XPATH + inputAction.getXpath());
        if (elements.isEmpty()) throw new NoSuchElementException(MSG_UNABLE_TO_FETCH_BY_XPATH + inputAction.getXpath());
        if (!elements.get(0).isEnabled()) throw new UnsupportedOperationException(MSG_DISABLED + inputAction.getXpath());

        if (!elements.get(0).isSelected()) {
            elements.get(0).click();
        }
    }
}
