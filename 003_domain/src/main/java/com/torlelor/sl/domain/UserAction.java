/*
 * Lombok data holder for one user action. The five-argument constructor leaves tran_id and xpath
 * null, while the generated all-args constructor sets all seven fields.
 */
package com.torlelor.sl.domain;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UserAction {
    private int id;
    private String type;
    private Integer obj_id;
    private Integer value_ref;
    private Integer tran_id;
    private int order;
    private String xpath;

    public UserAction(int id, String type, Integer obj_id, Integer value_ref,int order){
        this.id = id;
        this.type = type;
        this.obj_id = obj_id;
        this.value_ref = value_ref;
        this.order = order;
    }
 }
