/*
 * Collects name, email, mobile number and password, checks them on the device and sends them to
 * the register API, then moves the user on to LoginActivity. onCreate fills the name and phone
 * fields from intent extras. When any extras are present it treats the user as an existing
 * customer, locks the phone field and keeps the unique id to send with the request. A submit tap
 * checks connectivity, clears old field errors and runs the ordered checks in checkValidation.
 * Only when all of them pass does it call sendRegistrationData, whose listener shows the progress
 * dialog and handles the server reply. Success and the back key both end on LoginActivity.
 */
package in.evdedor.mobile.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import in.evdedor.mobile.models.ResponseRegister;
import in.evdedor.mobilebooking.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements View.OnClickListener {
	EditText edtCustomerName, edtCustomerPhone, edtCustomerEmail,
			edtCustomerPassword, edtConfirmPassword;
	TextView signUpErrorMessage, signUpAgreement, title;
	Button btnRegister, btnCancel;
	ProgressDialog mProgressDialog;
	/**
	 * Sent as the first argument of the register call. It stays empty when the activity starts
	 * without extras, and it is null if extras exist without the unique id key, since
	 * Bundle.getString returns null for a missing key.
	 */
	String customeUniqueID = "";
	/**
	 * Becomes true whenever the launching intent carries any extras, even if neither the name nor
	 * the phone extra is among them.
	 */
	boolean IsExistingCutomer = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		title = (TextView) findViewById(R.id.titlebar).findViewById(
				R.id.txt_title);
		title.setText("Sign Up");

		// Keeps the soft keyboard closed when the screen opens, even though a text field could
		// take focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		edtCustomerName = (EditText) findViewById(R.id.edt_account_name);
		edtCustomerPhone = (EditText) findViewById(R.id.edt_account_phonenumber);
		edtCustomerEmail = (EditText) findViewById(R.id.edt_account_email);
		edtCustomerPassword = (EditText) findViewById(R.id.edt_account_password);
		edtConfirmPassword = (EditText) findViewById(R.id.edt_account_confirm_password);
		signUpErrorMessage = (TextView) findViewById(R.id.txt_register_error_message);
		signUpAgreement = (TextView) findViewById(R.id.terms);
		
		//HIDE THE SLIDING MENU ICON ON THIS SCREEN
		(findViewById(R.id.titlebar).findViewById(R.id.img_titlebar_slidingmenu)).setVisibility(View.GONE);

		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra(Finals.INTENT_CUSTOMER_NAME))
				edtCustomerName.setText(getIntent().getExtras().getString(
						Finals.INTENT_CUSTOMER_NAME));
			if (getIntent().hasExtra(Finals.INTENT_CUSTOMER_PHONE))
				edtCustomerPhone.setText(getIntent().getExtras().getString(
						Finals.INTENT_CUSTOMER_PHONE));

			customeUniqueID = getIntent().getExtras().getString(Finals.INTENT_CUSTOMER_UNIQUE_ID);
			IsExistingCutomer = true;
		}
		// A known customer's phone number is shown but cannot be edited, so the number sent is the
		// one passed in through the intent.
		if(IsExistingCutomer)
		edtCustomerPhone.setEnabled(false);
		btnRegister = (Button) findViewById(R.id.btn_account_submit);
		btnRegister.setOnClickListener(this);

		btnCancel = (Button) findViewById(R.id.btn_account_cancel);
		btnCancel.setOnClickListener(this);
		setTypeFace();

	}



	private void setTypeFace() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"font/oxygen_light.ttf");
		title.setTypeface(tf);
		signUpAgreement.setTypeface(tf);
		btnRegister.setTypeface(tf);
		edtCustomerName.setTypeface(tf);
		edtCustomerPhone.setTypeface(tf);
		edtCustomerEmail.setTypeface(tf);
		edtCustomerPassword.setTypeface(tf);
		edtConfirmPassword.setTypeface(tf);
		edtCustomerPhone.setTypeface(tf);
		btnCancel.setTypeface(tf);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.btn_account_submit:
			boolean isConnected = Utils.checkInternetConnection(RegisterActivity.this);
			if (!isConnected)
				Utils.showInformationDialog(RegisterActivity.this,
						"Your internet connection is lost. Please check and try again.");
			else {
				// Errors left from the previous tap are cleared first, so only the field that
				// fails on this tap stays marked.
				resetError();
				checkValidation();
			}
			break;
		case R.id.btn_account_cancel:
			finish();
			break;

		default:
			break;
		}

	}

	private boolean checkIsFieldsNull() {
		if ((!edtCustomerName.getText().toString().trim().equals(""))
				&& (!edtCustomerEmail.getText().toString().trim().equals(""))
				&& (!edtCustomerPhone.getText().toString().trim().equals(""))
				&& (!edtConfirmPassword.getText().toString().trim().equals(""))
				&& (!edtCustomerPassword.getText().toString().trim().equals(""))) {
			return true;
		}
		return false;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so one tap marks at most one
	 * field, and the request is sent only when every check passes. Passwords are compared after
	 * trimming, so leading or trailing spaces do not cause a mismatch, and the trimmed text is
	 * also what gets sent.
	 */
	private void checkValidation() {
		if (edtCustomerName.getText().toString().trim().equals(""))
			edtCustomerName.setError("Please enter Name");
		else if (edtCustomerEmail.getText().toString().trim().equals(""))
			edtCustomerEmail.setError("Please enter Email Address");
		else if (!isValidEmail()) {
			edtCustomerEmail.setError("Please enter a valid Email.");
			edtCustomerEmail.requestFocus();
		} else if (edtCustomerPhone.getText().toString().trim().equals(""))
			edtCustomerPhone.setError("Please enter Mobile Number");
		else if (!checkIsValidPhoneNumber())
			edtCustomerPhone.setError("Mobile Number shall have 10 digits");
		else if (edtCustomerPassword.getText().toString().trim().equals(""))
			edtCustomerPassword.setError("Please enter Password");
		else if (edtConfirmPassword.getText().toString().trim().equals(""))
			edtConfirmPassword.setError("Please enter Confirm Password");
		else if (!edtConfirmPassword.getText().toString().trim()
				.equals(edtCustomerPassword.getText().toString().trim())) {
			edtCustomerPassword.requestFocus();
			edtConfirmPassword.setError("Password field mismatch.");
		} else {
			signUpErrorMessage.setVisibility(View.GONE);
			sendRegistrationData();
		}
	}

	private void resetError() {
		edtCustomerName.setError(null);
		edtCustomerEmail.setError(null);
		edtCustomerPhone.setError(null);
		edtCustomerPassword.setError(null);
		edtConfirmPassword.setError(null);
	}

	/**
	 * Accepts exactly 10 digits once trimmed; "98765 43210" is refused.
	 */
	private boolean checkIsValidPhoneNumber() {
		if (edtCustomerPhone.getText().toString().trim().matches("[0-9]{10}")) {
			return true;
		} else
			return false;
	}

	private boolean isValidEmail() {
		boolean isValid = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = edtCustomerEmail.getText().toString().trim();
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	private void sendRegistrationData() {

		APIManager apiManager = new APIManager(RegisterActivity.this);
		// A new dialog is built on each submit. It is shown from onStart and dismissed on both
		// completion paths.
		mProgressDialog = new ProgressDialog(RegisterActivity.this);
		mProgressDialog.setMessage("Registering user...");
		
		apiManager.registerExistingUserApi(customeUniqueID,
				edtCustomerName.getText().toString().trim(), edtCustomerEmail
						.getText().toString().trim(), edtCustomerPhone
						.getText().toString().trim(), edtCustomerPassword
						.getText().toString().trim(), Finals.API_REGISTER,
						new APIListener() {

							@Override
							public void onStart() {
								mProgressDialog.show();
							}

							@Override
							public void onComplete(String json) {
								Log.e("REGISTER", json.toString());
								mProgressDialog.dismiss();
								Gson g = new Gson();
								try {
									ResponseRegister responseRegister = g
											.fromJson(json,
													ResponseRegister.class);
									// Only a parsed reply with its success flag set counts as
									// success. The dialog shown then is the local one, whose
									// button leads on to LoginActivity.
									if (responseRegister != null
											&& responseRegister.isSuccess()) {
										showInformationDialog(
												RegisterActivity.this,
												"Greetings. Registration Process is in progress. You may please login with One Time Password received in the registered mobile number ");
									} else {
										// On a refusal the server's message appears in the error
										// label and both password fields are emptied, so they must
										// be typed again.
										signUpErrorMessage.setVisibility(View.VISIBLE);
										signUpErrorMessage
										.setText(responseRegister
												.getMessage()
														.toString());
										edtCustomerPassword.setText("");
										edtCustomerPassword.requestFocus();
										edtConfirmPassword.setText("");
									}

								} catch (Exception e) {
									// A reply that Gson cannot parse, or any other exception while
									// handling it, ends here and is reported as a generic
									// communication error.
									mProgressDialog.dismiss();
									edtCustomerPassword.setText("");
									edtConfirmPassword.setText("");
									edtCustomerPassword.requestFocus();
									e.printStackTrace();
									Utils.showInformationDialog(
											RegisterActivity.this,
											"Server Communication error.");
								}

							}

							@Override
							public void onCompleteWithError(String error) {
								mProgressDialog.dismiss();	
								edtCustomerPassword.setText("");
								Utils.showInformationDialog(
										RegisterActivity.this,
										"Unable to connect to server. Please check your internet connection.");

							}
						});
	}

	/**
	 * Unlike Utils.showInformationDialog, this dialog hides its cancel button, so its only exit is
	 * the submit button, which opens LoginActivity and finishes this screen.
	 */
	public void showInformationDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_information, null);

		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);

		dialog.show();
		dialog.setTitle("EvdeDor");
		TextView text = (TextView) dialog
				.findViewById(R.id.txt_alert_description);
		text.setText(msg);
		text.setTextColor(0xFF298A08);
		final Button submitButton = (Button) dialog
				.findViewById(R.id.btn_dialog_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(RegisterActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		final Button cancelButton = (Button) dialog
				.findViewById(R.id.btn_dialog_cancel);
		cancelButton.setVisibility(View.GONE);
	}

	/**
	 * super.onBackPressed finishes this activity. LoginActivity is then started explicitly, so
	 * backing out leads to the login screen whichever screen launched this one.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
}
