/*
 * Base of every reply model: subclasses add a data object and inherit the status test.
 */
package in.evdedor.mobile.models;

/**
 * The part every server reply shares: status is "success" or "failure", and message says why.
 */
public class SimpleResponse {
	String status;
	String message;

	public SimpleResponse(String status, String message) {
		this.status = status;
		this.message = message;
	}

	public boolean isSuccess() {
		// The comparison is case-insensitive and called on the literal, so SUCCESS counts, while a
		// null or missing status gives false instead of an exception.
		return "success".equalsIgnoreCase(status);
	}

	public String getMessage() {
		return message;
	}
}
