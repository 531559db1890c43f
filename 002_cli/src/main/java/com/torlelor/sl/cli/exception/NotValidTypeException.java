package com.torlelor.sl.cli.exception;

/**
 * A checked exception that carries an optional message and no cause. Callers must handle it or
 * declare it.
 */
public class NotValidTypeException extends Exception {


	private static final long serialVersionUID = -3312652182173100075L;

	/**
     * Constructs a <code>NotValidTypeException</code> with <code>null</code> as its error detail
     * message.
     */
    public NotValidTypeException() {
		super();
	}


    /**
     * Constructs a <code>NotValidTypeException</code> with the specified detail message.
     *
     * @param msg
     *        The detail message (which is saved for later retrieval by the
     *        {@link #getMessage()} method)
     */
    public NotValidTypeException(final String msg) {
        super(msg);
    }
}
