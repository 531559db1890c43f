/*
 * Lombok data holder for one action, with from and to screens, an xpath, the action and its value.
 */
package com.torlelor.sl.cli.model;

import lombok.Data;

@Data
public class CliAction {

    private String frmScrId;

    private String toSrcId;

    private String frmScrNm;

    private String toSrcNm;

    private String xpath;

    private String action;

    private String value;
}
