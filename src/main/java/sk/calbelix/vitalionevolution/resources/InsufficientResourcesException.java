package sk.calbelix.vitalionevolution.resources;

/**
 * This exception is thrown, when {@link Resource} is requested to decrease its
 * value by more than it currently has.
 * 
 */
public class InsufficientResourcesException extends Exception {

	/**
	 * Checked exception, so every caller of a decrease must handle the shortage.
	 */
	private static final long serialVersionUID = 1950153207156567317L;

	public InsufficientResourcesException() {
		super();
	}

	public InsufficientResourcesException(String detailMessage) {
		super(detailMessage);
	}

	public InsufficientResourcesException(String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

	public InsufficientResourcesException(Throwable throwable) {
		super(throwable);
	}

}
