/*
 * Field names here must match the reply's JSON keys exactly, including the camel case of authKey
 * and the underscores of the others, because LoginActivity reads this class with Gson, which maps
 * by name.
 */
package in.evdedor.mobile.models;

/**
 * Reply of log in and of OTP verification: the session of the customer.
 */
public class ResponseLogin extends SimpleResponse {
	/**
	 * Gson leaves this null when the reply has no data object, so read it only after isSuccess.
	 */
	public Data data;

	public ResponseLogin(String status, String message) {
		super(status, message);
	}

	public class Data {
		String authKey;
		String customer_name;
		String email;
		String customer_contact_number;
		String customer_unique_id;

		public String getAuthKey() {
			return authKey;
		}

		public String getCustomer_name() {
			return customer_name;
		}

		public String getEmail() {
			return email;
		}

		public String getCustomer_contact_number() {
			return customer_contact_number;
		}

		public String getCustomer_unique_id() {
			return customer_unique_id;
		}
	}
}
