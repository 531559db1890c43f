/*
 * Error subclass for failed assertions; catch blocks for Exception do not catch it.
 */
package com.torlelor.sl.domain;

/** Custom Error for Assertion */
public class AssertError extends Error {

    private static final long serialVersionUID = -3740614410379599552L;
    
    public AssertError (String message){
        super (message);
    } 
    
    public AssertError(){
        super();
    }

}
