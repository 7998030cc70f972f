/*
 * Constants only: intent extra keys shared between screens, and endpoint URLs, each built once at
 * class load by appending a path to BASE_URL.
 */
package in.evdedor.mobile.Utils;

/**
 * Intent extra keys and the booking server's URLs.
 */
public class Finals {
	public static final String INTENT_CUSTOMER_NAME = "customer_name";
	public static final String INTENT_CUSTOMER_PHONE = "customer_phone";
	public static final String INTENT_CUSTOMER_UNIQUE_ID = "customer_unique_id";

	/** The booking server; on this machine the stand-in of stubs/server listens here. */
	public static final String BASE_URL = "http://localhost:8089/api/";
	/**
	 * Every endpoint below is BASE_URL plus a path, so changing BASE_URL moves all of them. The
	 * trailing slash in BASE_URL is the only separator between it and each path.
	 */
	public static final String API_REGISTER = BASE_URL + "register";
	public static final String API_OTP_VERIFICATION = BASE_URL + "otp_verification";
	public static final String API_LOGIN = BASE_URL + "login";
	public static final String API_FORGOT_PASSWORD = BASE_URL + "forgot_password";
	public static final String API_RESET_PASSWORD = BASE_URL + "reset_password";
	public static final String API_BOOKING_MASTER_DATA = BASE_URL + "booking_master_data";
	public static final String API_BOOKING_ADD = BASE_URL + "add_booking";
	public static final String API_GET_BOOKINGS = BASE_URL + "bookings";
	public static final String API_FEEDBACK = BASE_URL + "feedback";
	public static final String API_GET_DEVICE_LOCATION = BASE_URL + "vehicle_location";
}
