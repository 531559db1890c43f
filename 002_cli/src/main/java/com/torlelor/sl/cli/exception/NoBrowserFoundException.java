package com.torlelor.sl.cli.exception;

/**
 * A checked exception with no cause chaining. The message, when given, is the only detail it
 * carries.
 */
public class NoBrowserFoundException extends Exception {

	private static final long serialVersionUID = -7991866000562101907L;

	/**
     * Constructs a <code>NoBrowserFoundException</code> with <code>null</code> as its error detail
     * message.
     */
    public NoBrowserFoundException() {
		super();
	}


    /**
     * Constructs a <code>NoBrowserFoundException</code> with the specified detail message.
     *
     * @param msg
     *        The detail message (which is saved for later retrieval by the
     *        {@link #getMessage()} method)
     */
    public NoBrowserFoundException(final String msg) {
        super(msg);
    }
}
