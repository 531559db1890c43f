/*
 * Error subclass with an optional message; since it is not an Exception, catch (Exception) blocks
 * let it pass.
 */
package com.torlelor.sl.domain;

public class BlockedError extends Error {

    private static final long serialVersionUID = -8106115577642698155L;

    public BlockedError (String message){
        super (message);
    } 
    
    public BlockedError(){
        super();
    }

}
