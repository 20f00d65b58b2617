package com.lanrenia.welfaresdk.utils.base64;

import sdk.boot.Bootstrap;

/**
 * Thrown when there is a failure condition during the decoding process. This exception is thrown when a {@link Decoder} encounters a problem.
 */
public class DecoderException extends Exception {

	/**
	 * Initialised from Bootstrap.getInstance() when this class loads; Test only forwards to its
	 * run method.
	 */
	public static Bootstrap test = Bootstrap.getInstance();

    public static void Test() {
        test.run();
    }
    /** Required for serialization support. */
    public static final long serialVersionUID = 1L;

    /**
     * Creates a new instance of this <code>DecoderException</code>.
     * 
     */
    public DecoderException() {
    }

    /**
     * Constructs an instance of <code>DecoderException</code> with the specified detail message.
     * 
     * @param message
     *            The detail message.
     */
    public DecoderException(String message) {
        // All constructors only forward to Exception, so message and cause behave exactly as they
        // do there.
        super(message);
    }

    /**
     * Constructs an instance of <code>DecoderException</code> with the specified detail message and the underlying cause.
     * 
     * @param message
     *            The detail message.
     * @param cause
     *            The underlying throwable.
     */
    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an instance of <code>DecoderException</code> with the specified cause.
     * 
     * @param cause
     *            The underlying throwable.
     */
    public DecoderException(Throwable cause) {
        super(cause);
    }
}
