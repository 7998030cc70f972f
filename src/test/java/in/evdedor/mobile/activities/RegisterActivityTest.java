/*
 * Tests the sign-up form, which checks its fields one at a time in a fixed order. A valid form is
 * posted to BookingServer, which records an OTP, and the user is sent back to login; a taken email
 * shows the server's message inside the form. When offline, a submit shows the connection dialog
 * before any field is checked. Extras for an existing customer prefill the form, lock the phone
 * field and carry a unique id through to the session after the OTP check.
 */
package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.evdedor.mobile.AppHarness;
import in.evdedor.mobile.Utils.Finals;
import in.evdedor.mobilebooking.R;
import in.evdedor.stubs.BookingServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegisterActivityTest extends AppHarness {

	@Test
	public void signUpShowsSuccessAndReturnsToLogin() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		// The expected message ends with a space, and the comparison keeps it.
		assertEquals("Greetings. Registration Process is in progress. You may please login with One Time Password received in the registered mobile number ",
				signUp(register, "meera@example.com", "9847011111"));
		assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());
		assertNotNull(BookingServer.sentCode("9847011111"));
	}

	@Test
	public void takenEmailShowsServerMessageAndEmptiesPasswords() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.edt_account_name, "Anjali");
		type(register, R.id.edt_account_email, "anjali@example.com");
		// Only the email is taken here, since the phone is new, yet the one message covers both.
		type(register, R.id.edt_account_phonenumber, "9847099999");
		type(register, R.id.edt_account_password, "secret1");
		type(register, R.id.edt_account_confirm_password, "secret1");
		click(register, R.id.btn_account_submit);
		TextView message = (TextView) register.findViewById(R.id.txt_register_error_message);
		// The error is a text view inside the form, not a dialog, and it appears once the reply
		// comes back.
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals("This email or mobile number is already registered", message.getText().toString());
		// After a refusal both password fields are emptied, so they must be typed again.
		assertEquals("", ((EditText) register.findViewById(R.id.edt_account_password)).getText().toString());
		assertEquals("", ((EditText) register.findViewById(R.id.edt_account_confirm_password)).getText().toString());
	}

	@Test
	public void checksFieldsInOrderOneErrorAtATime() {
		RegisterActivity register = start(RegisterActivity.class);
		// Each step: the field that shows the error, the error, then what is typed into that field.
		Object[][] steps = {
				{ R.id.edt_account_name, "Please enter Name", "Meera" },
				{ R.id.edt_account_email, "Please enter Email Address", "meera@example" },
				{ R.id.edt_account_email, "Please enter a valid Email.", "meera@example.online" },
				{ R.id.edt_account_phonenumber, "Please enter Mobile Number", "98470" },
				{ R.id.edt_account_phonenumber, "Mobile Number shall have 10 digits", "9847011111" },
				{ R.id.edt_account_password, "Please enter Password", "secret1" },
				{ R.id.edt_account_confirm_password, "Please enter Confirm Password", "secret2" },
				{ R.id.edt_account_confirm_password, "Password field mismatch.", "" } };
		int[] fields = { R.id.edt_account_name, R.id.edt_account_email, R.id.edt_account_phonenumber,
				R.id.edt_account_password, R.id.edt_account_confirm_password };
		// Each pass submits, requires the step's field to show exactly the step's error and every
		// other field to show none, then types the step's text; so 'meera@example' leads to the
		// valid-email error on the next pass, and the final empty string is never submitted.
		for (Object[] step : steps) {
			click(register, R.id.btn_account_submit);
			for (int id : fields) {
				CharSequence error = ((EditText) register.findViewById(id)).getError();
				// Casting step[0] unboxes the id to an int, so the comparison is by value and not
				// by Integer reference.
				assertEquals(id == (int) step[0] ? step[1] : null, error == null ? null : error.toString());
			}
			type(register, (int) step[0], (String) step[2]);
		}
		// No dialog at all shows that none of the eight submits went on to a request, because the
		// form never became valid.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void offlineShowsConnectionDialog() throws Exception {
		goOffline();
		RegisterActivity register = start(RegisterActivity.class);
		click(register, R.id.btn_account_submit);
		assertEquals("Your internet connection is lost. Please check and try again.", dialogText());
		// The connection is checked before validation, so the empty name gets no error.
		assertNull(((EditText) register.findViewById(R.id.edt_account_name)).getError());
	}

	@Test
	public void existingCustomerIsPrefilledLockedAndKeepsUniqueId() throws Exception {
		RegisterActivity register = start(RegisterActivity.class, new Intent(app, RegisterActivity.class)
				.putExtra(Finals.INTENT_CUSTOMER_NAME, "Sara Mathew")
				.putExtra(Finals.INTENT_CUSTOMER_PHONE, "9847022222")
				.putExtra(Finals.INTENT_CUSTOMER_UNIQUE_ID, "CUST7777"));
		assertEquals("Sara Mathew", ((EditText) register.findViewById(R.id.edt_account_name)).getText().toString());
		// Name and phone come prefilled from the extras, and the phone field is disabled so it
		// cannot be edited.
		assertFalse(register.findViewById(R.id.edt_account_phonenumber).isEnabled());
		signUp(register, "sara@example.com", "9847022222");

		verifyOtp("9847022222", BookingServer.sentCode("9847022222"));
		// The unique id from the intent, not one assigned by the server, must end up in the
		// session after the OTP check.
		waitFor(() -> UserManager.getManager(app).getCUSTOMER_UNIQUE_ID().equals("CUST7777"));
	}
}
