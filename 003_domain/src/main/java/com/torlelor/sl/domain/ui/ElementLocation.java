/*
 * Xpath paired with an int score, with Lombok accessors and all-args constructor.
 */
package com.torlelor.sl.domain.ui;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ElementLocation {
    private String xpath;
    private int score;
}
