package com.torlelor.sl.cli.exception;

/**
 * A checked exception, so callers must catch or declare it. It carries only an optional message.
 */
public class AbortException extends Exception  {


	private static final long serialVersionUID = -2635464663237938280L;

	/**
     * Constructs a <code>AbortException</code> with <code>null</code> as its error detail
     * message.
     */
    public AbortException() {
		super();
	}


    /**
     * Constructs a <code>AbortException</code> with the specified detail message.
     *
     * @param msg
     *        The detail message (which is saved for later retrieval by the
     *        {@link #getMessage()} method)
     */
    public AbortException(final String msg) {
        super(msg);
    }
}
