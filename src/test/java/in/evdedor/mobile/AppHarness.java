/*
 * Base for Robolectric UI tests. Each test begins by starting the booking server and clearing the
 * stored user, then drives activities through start, type and click. waitFor handles asynchronous
 * replies by idling the main looper between checks, and nextStarted and dialogText build on it to
 * catch a launched screen or an information dialog. signUp, verifyOtp and logIn chain these steps
 * into whole user flows.
 */
package in.evdedor.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import in.evdedor.mobile.activities.LoginActivity;
import in.evdedor.mobile.activities.RegisterActivity;
import in.evdedor.mobile.activities.UserManager;
import in.evdedor.mobilebooking.R;
import in.evdedor.stubs.BookingServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against a fresh booking-server stand-in and with no stored session, and drives
 * the screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		// A newly started server and a cleared UserManager mean no test sees accounts or a session
		// left by another test.
		BookingServer.start();
		UserManager.getManager(app).clearUser();
	}

	/** Lets the main looper deliver the server's replies until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of idling plus a 20 ms sleep, about ten seconds in all. Idling runs
		// the callbacks posted to the main thread, which is where replies are delivered.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The condition is checked once more after the loop, so a timeout fails the test here and
		// not at a later, less telling step.
		assertTrue(condition.getAsBoolean());
	}

	/** Opens a screen; what earlier screens started is left behind. */
	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		// Clears intents queued by earlier screens, so nextStarted reports only launches from this
		// screen onward.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// setup() takes the activity through create, start and resume, so the listeners set in
		// onCreate are in place before the test clicks.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	protected static Intent nextStarted(final Activity activity) throws InterruptedException {
		// Peeking first means waiting does not consume the intent; the next line then takes it off
		// the queue.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for an information dialog (dialog_information), reads it and presses its button. */
	protected static String dialogText() throws InterruptedException {
		// The wait requires the dialog to contain txt_alert_description, so date pickers, time
		// pickers and AlertDialogs do not satisfy it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_description) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = ((TextView) dialog.findViewById(R.id.txt_alert_description)).getText().toString();
		// Pressing submit dismisses the dialog, so the next call waits for a new one instead of
		// reading this one again.
		dialog.findViewById(R.id.btn_dialog_submit).performClick();
		return text;
	}

	/**
	 * setText on TextView also fills EditText fields, since EditText extends TextView.
	 */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected void goOffline() {
		// A null active network makes Utils.checkInternetConnection return false for the rest of
		// the test.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Fills in what the sign up screen lacks and submits; returns the dialog that answers. */
	protected static String signUp(RegisterActivity register, String email, String phone) throws InterruptedException {
		// Name and phone are typed only when the name field is empty, so a second signUp on the
		// same screen changes just the email and the passwords.
		if (((TextView) register.findViewById(R.id.edt_account_name)).getText().length() == 0) {
			type(register, R.id.edt_account_name, "Meera Joseph");
			type(register, R.id.edt_account_phonenumber, phone);
		}
		type(register, R.id.edt_account_email, email);
		type(register, R.id.edt_account_password, "secret1");
		type(register, R.id.edt_account_confirm_password, "secret1");
		click(register, R.id.btn_account_submit);
		return dialogText();
	}

	/** Verifies the OTP sent to this number through LoginActivity. */
	protected static LoginActivity verifyOtp(String phone, String otp) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.edt_login_username, phone);
		type(login, R.id.edt_login_otp, otp);
		// Returns as soon as the button is pressed; callers wait for the reply themselves.
		click(login, R.id.btn_verify_otp);
		return login;
	}

	protected static LoginActivity logIn(String user, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.edt_login_username, user);
		type(login, R.id.edt_login_password, password);
		click(login, R.id.btn_login);
		return login;
	}

	/** Logs in the data file's customer, whose bookings are in every status. */
	protected void logIn() throws InterruptedException {
		logIn("anjali@example.com", "anjali123");
		// Waits until a non-empty auth key is stored, which shows the login reply has been
		// handled.
		waitFor(() -> !UserManager.getManager(app).getAUTH_KEY().isEmpty());
	}
}
