/*
 * Covers sign-in against BookingServer: a good login stores the session in UserManager and moves
 * on to My Bookings, while bad input gives either field errors or the server's message in a
 * dialog. It also walks through the OTP check that follows sign-up and the forgot-password reset,
 * reading the codes the server recorded through BookingServer.sentCode. The last test calls
 * APIManager directly to show that two requests in flight on one manager each reach their own
 * listener.
 */
package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import in.evdedor.mobile.AppHarness;
import in.evdedor.mobile.Utils.Finals;
import in.evdedor.mobile.apimanager.APIListener;
import in.evdedor.mobile.apimanager.APIManager;
import in.evdedor.mobilebooking.R;
import in.evdedor.stubs.BookingServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppHarness {

	@Test
	public void logInStoresSessionAndOpensMyBookings() throws Exception {
		LoginActivity login = logIn("anjali@example.com", "anjali123");
		assertEquals(MyBookingsActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		// The login screen finishes, so Back from My Bookings does not return to it.
		assertTrue(login.isFinishing());
		UserManager user = UserManager.getManager(app);
		assertEquals(36, user.getAUTH_KEY().length());
		assertEquals("Anjali Nair", user.getCUSTOMER_NAME());
		assertEquals("anjali@example.com", user.getCUSTOMER_EMAIL());
		assertEquals("9847000001", user.getCUSTOMER_PHONE());
		assertEquals("CUST1001", user.getCUSTOMER_UNIQUE_ID());
	}

	@Test
	public void emptyFieldsAreFieldErrorsAndWrongPasswordTheServersMessage() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		// Fields are checked username first, so an empty form gets only the username error.
		click(login, R.id.btn_login);
		assertEquals("Please enter Email or Mobile Number",
				((EditText) login.findViewById(R.id.edt_login_username)).getError().toString());
		type(login, R.id.edt_login_username, "9847000001");
		click(login, R.id.btn_login);
		assertEquals("Please enter Password", ((EditText) login.findViewById(R.id.edt_login_password)).getError().toString());
		// No dialog at all means neither empty-field case went on to a request.
		assertNull(ShadowDialog.getLatestDialog());

		logIn("anjali@example.com", "wrong");
		assertEquals("Invalid user name or password", dialogText());
		// A refused login leaves no auth key stored.
		assertEquals("", UserManager.getManager(app).getAUTH_KEY());
	}

	@Test
	public void verifiesTheOtpSentAtSignUp() throws Exception {
		signUp(start(RegisterActivity.class), "meera@example.com", "9847011111");
		// BookingServer records the OTP it sends, so the test can read it back.
		String otp = BookingServer.sentCode("9847011111");
		logIn("meera@example.com", "secret1");
		assertEquals("Please verify your mobile number with the OTP sent to it", dialogText());

		// Picks a code that always differs from the real one: '1001' if the OTP is '1000', and
		// '1000' otherwise.
		verifyOtp("9847011111", otp.equals("1000") ? "1001" : "1000");
		assertEquals("Invalid OTP", dialogText());

		LoginActivity login = verifyOtp("9847011111", otp);
		assertEquals(MyBookingsActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals("Meera Joseph", UserManager.getManager(app).getCUSTOMER_NAME());
	}

	@Test
	public void resetsAForgottenPasswordWithTheEmailedCode() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.edt_login_username, "nobody@example.com");
		click(login, R.id.btn_forgot_password);
		// The forgot-password lookup uses whatever is typed in the username field.
		assertEquals("No customer is registered with this email", dialogText());
		type(login, R.id.edt_login_username, "anjali@example.com");
		click(login, R.id.btn_forgot_password);
		// A wrong code gives the server's message; the test then asks for a code again and uses
		// the real one.
		reset("000000");
		assertEquals("Invalid reset code", dialogText());

		click(login, R.id.btn_forgot_password);
		reset(null);
		assertEquals("Your password has been changed", dialogText());
		// The reset password is the one used for the next login, which then opens My Bookings.
		assertEquals(MyBookingsActivity.class.getName(),
				nextStarted(logIn("anjali@example.com", "newpass1")).getComponent().getClassName());
	}

	@Test
	public void twoRequestsOnOneAPIManagerAnswerTheirOwnListeners() throws Exception {
		APIManager apiManager = new APIManager(app);
		String[] replies = new String[2];
		// Both calls are made before either reply arrives, so the shared APIManager must route
		// each reply to the listener passed with its call.
		apiManager.LoginApi("anjali@example.com", "anjali123", Finals.API_LOGIN, keep(replies, 0));
		apiManager.forgotPasswordApi("nobody@example.com", Finals.API_FORGOT_PASSWORD, keep(replies, 1));
		waitFor(() -> replies[0] != null && replies[1] != null);
		assertTrue(replies[0].contains("Anjali Nair"));
		assertTrue(replies[1].contains("No customer is registered with this email"));
	}

	/** A listener that keeps the reply at that place. */
	private static APIListener keep(final String[] replies, final int at) {
		// onStart does nothing, and success and error both land in the same slot, so the waiting
		// test only knows that a reply came and checks its content afterwards.
		return new APIListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(String result) {
				replies[at] = result;
			}

			@Override
			public void onCompleteWithError(String exception) {
				replies[at] = exception;
			}
		};
	}

	/** Waits for the reset dialog and resets to "newpass1" with this code, or the one emailed. */
	private static void reset(String code) throws InterruptedException {
		// The latest alert may still be an earlier message dialog, so the wait also requires the
		// showing dialog to have the reset-code field.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edt_reset_code) != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edt_reset_code)).setText(
				code != null ? code : BookingServer.sentCode("anjali@example.com"));
		((EditText) dialog.findViewById(R.id.edt_reset_password)).setText("newpass1");
		// The outcome appears in a later dialog, which the caller reads.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}
