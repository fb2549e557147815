/*
 * An unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package lonely.strangersdate.cecommon.exception;

public class NotImplementedException extends RuntimeException {

	public NotImplementedException() {
	}

	public NotImplementedException(String detailMessage) {
		super(detailMessage);
	}

	public NotImplementedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NotImplementedException(Throwable throwable) {
		super(throwable);
	}

}
