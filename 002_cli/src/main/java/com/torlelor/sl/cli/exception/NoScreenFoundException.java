package com.torlelor.sl.cli.exception;

/**
 * A checked exception holding only an optional detail message. Callers must catch it or declare
 * it.
 */
public class NoScreenFoundException extends Exception {

	private static final long serialVersionUID = -2759423772515585269L;

	/**
     * Constructs a <code>NoScreenFoundException</code> with <code>null</code> as its error detail
     * message.
     */
    public NoScreenFoundException() {
		super();
	}


    /**
     * Constructs a <code>NoScreenFoundException</code> with the specified detail message.
     *
     * @param msg
     *        The detail message (which is saved for later retrieval by the
     *        {@link #getMessage()} method)
     */
    public NoScreenFoundException(final String msg) {
        super(msg);
    }
}
