/*
 * Request carrying the screen ids to validate and a reference name, with Lombok accessors.
 */
package com.torlelor.sl.cli.model;

import lombok.Data;

@Data
public class ValidateScreenRequest {

    private String[] screenIds;

    private String referenceName;
}
