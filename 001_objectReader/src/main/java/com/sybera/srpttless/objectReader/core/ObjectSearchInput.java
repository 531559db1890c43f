/*
 * Options for an element search: tag types to look for, actions, two flags that default to true,
 * and an XPath strategy. Lombok @Data generates the accessors.
 */
package com.sybera.srpttless.objectReader.core;

import com.sybera.srpttless.objectReader.core.elementDetails.XpathStrategy;
import com.torlelor.sl.domain.IAction;
import lombok.Data;

import java.util.Arrays;
import java.util.List;

@Data
public class ObjectSearchInput {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws unless the setter replaces
     * it.
     */
    private List<Type> typesToFind = Arrays.asList(Type.IMG,Type.ANCHOR,Type.SPAN,Type.INPUT,Type.DIV,Type.PARA,Type.IFRAME);
    private List<IAction> actions;
    private boolean cleanAfterUse = true;
    private boolean transitionRequired = true;

    private XpathStrategy strategy = new XpathStrategy();

}
