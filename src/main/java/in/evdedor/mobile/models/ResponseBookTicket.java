/*
 * Adds nothing to SimpleResponse, so only status and message are read from this reply.
 */
package in.evdedor.mobile.models;

public class ResponseBookTicket extends SimpleResponse {

	public ResponseBookTicket(String status, String message) {
		super(status, message);
	}
}
