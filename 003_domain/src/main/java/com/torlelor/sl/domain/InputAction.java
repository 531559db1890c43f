package com.torlelor.sl.domain;

import lombok.Data;

/** An action on the element at an xpath, with the value it uses */
@Data
public abstract class InputAction implements IAction {
    private String xpath;
    private String value;

    public InputAction(String xpath, String value) {
        this.xpath = xpath;
        this.value = value;
    }
}
