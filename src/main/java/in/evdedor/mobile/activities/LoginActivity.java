/*
 * onClick routes the four buttons, checks connectivity and the fields, and then sendLoginData,
 * sendForgotPassword or the reset dialog starts an APIManager call. Each call gets a
 * LoginListener, whose two flags decide what a successful reply does. All of them share the
 * mProgressDialog field, which must be assigned before the call so the listener can show and
 * dismiss it. A successful session goes through startSession, which fills UserManager and replaces
 * this screen with My Bookings.
 */
package in.evdedor.mobile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import in.evdedor.mobile.Utils.Finals;
import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobile.apimanager.APIListener;
import in.evdedor.mobile.apimanager.APIManager;
import in.evdedor.mobile.models.ResponseLogin;
import in.evdedor.mobilebooking.R;

/**
 * Log in with email or mobile number and password, verify the one-time password sent at sign up,
 * or reset a forgotten password. Log in and OTP verification both store the session in
 * UserManager and open My Bookings.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	EditText edtUserName, edtPassword, edtOtp;
	TextView title;
	Button btnLogin, btnSignUp, btnForgotPassword, btnVerifyOtp;
	ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		title = (TextView) findViewById(R.id.titlebar).findViewById(
				R.id.txt_title);
		title.setText("Login");

		// Keeps the keyboard hidden when the screen first appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//HIDE THE SLIDING MENU ICON ON THIS SCREEN
		(findViewById(R.id.titlebar).findViewById(R.id.img_titlebar_slidingmenu)).setVisibility(View.GONE);

		edtUserName = (EditText) findViewById(R.id.edt_login_username);
		edtPassword = (EditText) findViewById(R.id.edt_login_password);
		edtOtp = (EditText) findViewById(R.id.edt_login_otp);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnSignUp = (Button) findViewById(R.id.btn_login_signup);
		btnForgotPassword = (Button) findViewById(R.id.btn_forgot_password);
		btnVerifyOtp = (Button) findViewById(R.id.btn_verify_otp);
		btnLogin.setOnClickListener(this);
		btnSignUp.setOnClickListener(this);
		btnForgotPassword.setOnClickListener(this);
		btnVerifyOtp.setOnClickListener(this);
		setTypeFace();
	}

	private void setTypeFace() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"font/oxygen_light.ttf");
		title.setTypeface(tf);
		edtUserName.setTypeface(tf);
		edtPassword.setTypeface(tf);
		edtOtp.setTypeface(tf);
		btnLogin.setTypeface(tf);
		btnSignUp.setTypeface(tf);
		btnForgotPassword.setTypeface(tf);
		btnVerifyOtp.setTypeface(tf);
	}

	@Override
	public void onClick(View v) {
		// Signing up needs no server yet, so this button leaves before the connection check.
		if (v.getId() == R.id.btn_login_signup) {
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			return;
		}
		// As on the sign up screen, the connection is checked before the fields.
		if (!Utils.checkInternetConnection(LoginActivity.this)) {
			Utils.showInformationDialog(LoginActivity.this,
					"Your internet connection is lost. Please check and try again.");
			return;
		}
		// Errors from an earlier press are cleared first, so only the current button's problem
		// shows.
		edtUserName.setError(null);
		edtPassword.setError(null);
		edtOtp.setError(null);
		// The single user name field carries an email or mobile number for log in, the mobile
		// number for OTP, and the email for forgot password.
		String userName = edtUserName.getText().toString().trim();

		switch (v.getId()) {
		case R.id.btn_login:
			// Only the first empty field gets an error; the request goes out only when both fields
			// are filled.
			if (userName.equals(""))
				edtUserName.setError("Please enter Email or Mobile Number");
			else if (edtPassword.getText().toString().trim().equals(""))
				edtPassword.setError("Please enter Password");
			else
				sendLoginData(false);
			break;
		case R.id.btn_verify_otp:
			if (userName.equals(""))
				edtUserName.setError("Please enter Mobile Number");
			else if (edtOtp.getText().toString().trim().equals(""))
				edtOtp.setError("Please enter OTP");
			else
				sendLoginData(true);
			break;
		case R.id.btn_forgot_password:
			if (userName.equals(""))
				edtUserName.setError("Please enter Email Address");
			else
				sendForgotPassword(userName);
			break;

		default:
			break;
		}
	}

	/**
	 * Log in, or with isOtp the OTP verification of the mobile number in the user name field; both
	 * answer with the customer's session.
	 */
	private void sendLoginData(boolean isOtp) {
		// A new APIManager is made for each request. The dialog is built here but shown by the
		// listener's onStart.
		APIManager apiManager = new APIManager(LoginActivity.this);
		mProgressDialog = new ProgressDialog(LoginActivity.this);
		mProgressDialog.setMessage(isOtp ? "Verifying OTP..." : "Logging in...");
		String userName = edtUserName.getText().toString().trim();
		// Both branches use a listener with isSession set, so a successful reply from either leads
		// to startSession.
		if (isOtp)
			apiManager.OTPVerficationApi(userName, edtOtp.getText().toString().trim(),
					Finals.API_OTP_VERIFICATION, new LoginListener(true, null));
		else
			apiManager.LoginApi(userName, edtPassword.getText().toString().trim(),
					Finals.API_LOGIN, new LoginListener(true, null));
	}

	private void startSession(ResponseLogin.Data data) {
		// All five session values are written before My Bookings opens, so that screen can read
		// them from UserManager.
		UserManager userManager = UserManager.getManager(LoginActivity.this);
		userManager.setAUTH_KEY(data.getAuthKey());
		userManager.setCUSTOMER_NAME(data.getCustomer_name());
		userManager.setCUSTOMER_EMAIL(data.getEmail());
		userManager.setCUSTOMER_PHONE(data.getCustomer_contact_number());
		userManager.setCUSTOMER_UNIQUE_ID(data.getCustomer_unique_id());
		startActivity(new Intent(LoginActivity.this, MyBookingsActivity.class));
		// Finishing removes login from the back stack, so back from My Bookings does not return
		// here.
		finish();
	}

	private void sendForgotPassword(final String email) {
		mProgressDialog = new ProgressDialog(LoginActivity.this);
		mProgressDialog.setMessage("Sending reset code...");
		// Passing the email to the listener is what makes a successful reply open the reset dialog
		// for that same address.
		new APIManager(LoginActivity.this).forgotPasswordApi(email,
				Finals.API_FORGOT_PASSWORD, new LoginListener(false, email));
	}

	/**
	 * Takes the code that was emailed and the new password.
	 */
	private void showResetPasswordDialog(final String email) {
		// The view is inflated before the dialog is built so the Reset handler can read its two
		// fields once the user has typed.
		final View view = LayoutInflater.from(LoginActivity.this).inflate(
				R.layout.dialog_reset_password, null);
		new AlertDialog.Builder(LoginActivity.this)
				.setTitle("Reset password")
				.setView(view)
				.setNegativeButton("Cancel", null)
				.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The connection is checked again when Reset is pressed, not when the
						// dialog opened.
						if (!Utils.checkInternetConnection(LoginActivity.this)) {
							Utils.showInformationDialog(LoginActivity.this,
									"Your internet connection is lost. Please check and try again.");
							return;
						}
						String code = ((EditText) view.findViewById(R.id.edt_reset_code))
								.getText().toString().trim();
						String password = ((EditText) view.findViewById(R.id.edt_reset_password))
								.getText().toString().trim();
						mProgressDialog = new ProgressDialog(LoginActivity.this);
						mProgressDialog.setMessage("Resetting password...");
						// Neither flag is set on this listener, so success and failure alike only
						// show the server's message.
						new APIManager(LoginActivity.this).resetPasswordApi(code, email,
								password, Finals.API_RESET_PASSWORD, new LoginListener(false, null));
					}
				}).show();
	}

	/**
	 * Answers every request of this screen. A success of log in or OTP verification (isSession)
	 * starts the session, one of forgot password (resetEmail) opens the reset dialog, and any other
	 * reply shows the server's message.
	 */
	private class LoginListener implements APIListener {
		/**
		 * True for log in and OTP replies; it is tested before resetEmail.
		 */
		private final boolean isSession;
		/**
		 * Non-null only for forgot password; it is the address the reset dialog sends along with
		 * the code.
		 */
		private final String resetEmail;

		LoginListener(boolean isSession, String resetEmail) {
			this.isSession = isSession;
			this.resetEmail = resetEmail;
		}

		@Override
		public void onStart() {
			// Relies on mProgressDialog having been assigned by the method that started this
			// request.
			mProgressDialog.show();
		}

		@Override
		public void onComplete(String json) {
			Log.e("LOGIN", json.toString());
			// The dialog is dismissed before parsing, so it closes even when parsing fails.
			mProgressDialog.dismiss();
			Gson g = new Gson();
			try {
				ResponseLogin response = g.fromJson(json, ResponseLogin.class);
				// A success with isSession starts the session, and a success with resetEmail opens
				// the reset dialog. A failure, or a success with neither flag, shows the reply's
				// message. A reply that parses to null also takes the last branch, and its
				// getMessage call then ends in the catch below.
				if (response != null && response.isSuccess() && isSession)
					startSession(response.data);
				else if (response != null && response.isSuccess() && resetEmail != null)
					showResetPasswordDialog(resetEmail);
				else
					Utils.showInformationDialog(LoginActivity.this,
							response.getMessage().toString());
			} catch (Exception e) {
				// Any exception from parsing or from handling the reply ends in the same generic
				// dialog.
				e.printStackTrace();
				Utils.showInformationDialog(LoginActivity.this,
						"Server Communication error.");
			}
		}

		@Override
		public void onCompleteWithError(String error) {
			// Transport failures never show server text, only a fixed connection message.
			mProgressDialog.dismiss();
			Utils.showInformationDialog(LoginActivity.this,
					"Unable to connect to server. Please check your internet connection.");
		}
	}
}
