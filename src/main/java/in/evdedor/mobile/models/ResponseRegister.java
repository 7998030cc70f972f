/*
 * Carries only SimpleResponse's status and message, with no data of its own.
 */
package in.evdedor.mobile.models;

public class ResponseRegister extends SimpleResponse {

	public ResponseRegister(String status, String message) {
		super(status, message);
	}
}
