/*
 * Fills a feedback form from the shared feedback object that EvdeDorBookingApplication holds.
 * createFeedback runs in onCreate before setListeners reads that object. For each widget,
 * setListeners first sets the stored value and only then attaches the listener that writes changes
 * back, so showing the stored value does not trigger a write. The send button stamps the booking
 * id into the object and posts it through APIManager with the user's auth key. Gson then parses
 * the JSON reply into SimpleResponse to pick the success or error dialog.
 */
package in.evdedor.mobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;

import in.evdedor.mobile.EvdeDorBookingApplication;
import in.evdedor.mobile.Utils.Finals;
import in.evdedor.mobile.apimanager.APIListener;
import in.evdedor.mobile.apimanager.APIManager;
import in.evdedor.mobile.models.SimpleResponse;
import in.evdedor.mobilebooking.R;

/**
 * Edits the feedback object returned by EvdeDorBookingApplication.getFeedbackDetails(). Every
 * widget writes its value there as soon as it changes. After a successful send, the activity
 * returns RESULT_OK with success = 1.
 */
public class FeedbackActivity extends SlidingMenuActivity {
	
	private Button btn_send_feedback;
	View inflatedView;
	/**
	 * Created again on each send click and shown or dismissed by that request's APIListener
	 * callbacks.
	 */
	protected ProgressDialog mProgressDialog;
	/**
	 * Stays "" if the intent carries no "booking_id" extra, and that empty id is then sent.
	 */
	private String bookingId ="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		TextView title = (TextView) findViewById(R.id.titlebar)
				.findViewById(R.id.txt_title);
		title.setText("Feedback");
		btn_send_feedback = (Button)findViewById(R.id.btn_send_feedback);

		// Asks for initial focus on this layout, so that it goes to the layout rather than to one
		// of the form's text fields when the screen opens.
		LinearLayout focuslayout = (LinearLayout)findViewById(R.id.feedback_alternate_focus);
		focuslayout.requestFocus();

		// Without the extra only a toast is shown. setListeners still runs and reads whatever
		// feedback object the application already holds.
		if(getIntent().hasExtra("booking_id")) {
			bookingId = getIntent().getExtras().getString("booking_id");
			EvdeDorBookingApplication application = new EvdeDorBookingApplication();
			application.createFeedback(bookingId);
		}else{
			Toast.makeText(this,"Booking Id not available for sending feedback",Toast.LENGTH_SHORT).show();
		}

		setListeners();
	}


	/**
	 * Each block reads the current value from the feedback object into its widget, then attaches a
	 * listener that writes every later change straight back. Nothing is kept in the activity
	 * itself.
	 */
	private void setListeners() {
		inflatedView = findViewById(R.id.scroll_root);
		RatingBar rating_inteior = (RatingBar)inflatedView.findViewById(R.id.rating_interior);
		RatingBar rating_exterior = (RatingBar)inflatedView.findViewById(R.id.rating_exterior);

		rating_inteior.setRating(EvdeDorBookingApplication.getFeedbackDetails().getVehicle_cleanliness().getRating_interior());
		rating_exterior.setRating(EvdeDorBookingApplication.getFeedbackDetails().getVehicle_cleanliness().getRating_exterior());

		rating_inteior.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				// The float rating is cast to int, which drops any fraction: a rating of 3.5 is
				// stored as 3.
				EvdeDorBookingApplication.getFeedbackDetails().getVehicle_cleanliness()
						.setRating_interior((int) rating);
			}
		});


		rating_exterior.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails().getVehicle_cleanliness()
						.setRating_exterior((int) rating);
			}
		});


		RatingBar rating_call_centre = (RatingBar)inflatedView.findViewById(R.id.rating_call_centre);

		// The call-centre rating is a field of the feedback object itself, not of a nested group.
		rating_call_centre.setRating(EvdeDorBookingApplication.getFeedbackDetails().getRating_cc_services());

		rating_call_centre.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails().setRating_cc_services(
						(int) rating);
			}
		});


		RatingBar rating_service = (RatingBar)inflatedView.findViewById(R.id.rating_service);
		RatingBar rating_behavior = (RatingBar)inflatedView.findViewById(R.id.rating_behavior);
		RatingBar rating_uniform = (RatingBar)inflatedView.findViewById(R.id.rating_uniform);
		RatingBar rating_readiness = (RatingBar)inflatedView.findViewById(R.id.rating_readiness);
		RatingBar rating_route_knowledge = (RatingBar)inflatedView.findViewById(R.id.rating_route_knowledge);
		RatingBar rating_driving = (RatingBar)inflatedView.findViewById(R.id.rating_driving);

		// These six ratings all live in the nested travelling-experience object and follow the
		// same read-then-listen pattern.
		rating_service.setRating(EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience().getRating_service());
		rating_behavior.setRating(EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience().getRating_behavior());
		rating_uniform.setRating(EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience().getRating_uniform());
		rating_readiness.setRating(EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience().getRating_readiness());
		rating_route_knowledge.setRating(EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience().getRating_route_knowledge());
		rating_driving.setRating(EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience().getRating_driving());

		rating_service.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience()
						.setRating_service((int) rating);
			}
		});

		rating_behavior.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience()
						.setRating_behavior((int) rating);
			}
		});

		rating_uniform.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience()
						.setRating_uniform((int) rating);
			}
		});

		rating_readiness.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience()
						.setRating_readiness((int) rating);
			}
		});

		rating_route_knowledge.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience()
						.setRating_route_knowledge((int) rating);
			}
		});

		rating_driving.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails().getTravelling_experience()
						.setRating_driving((int) rating);
			}
		});

		RatingBar rating_performance_fare =(RatingBar)inflatedView.findViewById(R.id.rating_performance_fare);

		// The fare-meter rating is stored directly on the feedback object.
		rating_performance_fare.setRating(EvdeDorBookingApplication.getFeedbackDetails().getRating_fare_meter());

		rating_performance_fare.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails().setRating_fare_meter(
						(int) rating);
			}
		});

		RatingBar rating_time_management = (RatingBar) inflatedView.findViewById(R.id.rating_time_management);

		rating_time_management.setRating(EvdeDorBookingApplication.getFeedbackDetails().getRating_time_management());

		rating_time_management.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				EvdeDorBookingApplication.getFeedbackDetails()
						.setRating_time_management((int) rating);
			}
		});

		final ToggleButton tb_again = (ToggleButton)inflatedView.findViewById(R.id.toggleAgain);
		final EditText txt_tell_us = (EditText)inflatedView.findViewById(R.id.txt_again);


		// Any nonzero value counts as checked. Only 0 shows the text box, filled with any saved
		// explanation.
		if( EvdeDorBookingApplication.getFeedbackDetails().getIs_choose_again() == 0 ) // false
		{
			tb_again.setChecked(false);
			txt_tell_us.setVisibility(View.VISIBLE);
			txt_tell_us.setText(EvdeDorBookingApplication.getFeedbackDetails().getText_choose_again());
		}
		else
		{
			tb_again.setChecked(true);
			txt_tell_us.setVisibility(View.INVISIBLE);
		}

		// Checking stores 1 and hides the box. Unchecking stores 0, shows the box again and puts
		// the saved text back into it. That setText fires the text watcher below, which writes the
		// same text back.
		tb_again.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					txt_tell_us.setVisibility(View.INVISIBLE);
					EvdeDorBookingApplication.getFeedbackDetails().setIs_choose_again(1);
				}
				else{
					txt_tell_us.setVisibility(View.VISIBLE);
					EvdeDorBookingApplication.getFeedbackDetails().setIs_choose_again(0);
					txt_tell_us.setText(EvdeDorBookingApplication.getFeedbackDetails().getText_choose_again());
				}
			}
		});

		// Stores the whole current text on each change. Hiding the box does not clear it, so the
		// text stays in the feedback object when the toggle is checked.
		txt_tell_us.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				EvdeDorBookingApplication.getFeedbackDetails().setText_choose_again(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		EditText txt_improve = (EditText)inflatedView.findViewById(R.id.txt_improve);
		// Filled before the watcher is added, so the initial fill writes nothing back.
		txt_improve.setText(EvdeDorBookingApplication.getFeedbackDetails().getText_improve());

		txt_improve.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				EvdeDorBookingApplication.getFeedbackDetails().setText_improve(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		final ToggleButton tb_she_taxi = (ToggleButton)inflatedView.findViewById(R.id.toggleEvdeDorClub);

		// Here too, only 0 counts as unchecked and any other value checks the toggle.
		if(EvdeDorBookingApplication.getFeedbackDetails().getIs_club_membership() == 0 )
		{
			tb_she_taxi.setChecked(false);
		}
		else
		{
			tb_she_taxi.setChecked(true);
		}

		tb_she_taxi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Setting the state the button already has does not fire this listener again,
				// because CompoundButton ignores a setChecked call that changes nothing.
				tb_she_taxi.setChecked(isChecked);
				if (isChecked) {
					EvdeDorBookingApplication.getFeedbackDetails().setIs_club_membership(1);

				}else{

					EvdeDorBookingApplication.getFeedbackDetails().setIs_club_membership(0);

				}
			}
		});

		// Each click reads the auth key, copies the booking id into the feedback object and starts
		// a new request.
		btn_send_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String authkey = UserManager.getManager(FeedbackActivity.this).getAUTH_KEY();
				EvdeDorBookingApplication.getFeedbackDetails().setBookingId(bookingId);
				APIManager apiManager = new APIManager(FeedbackActivity.this);
				mProgressDialog = new ProgressDialog(FeedbackActivity.this);
				mProgressDialog.setMessage("Sending feedback..Please Wait..");
				apiManager.postFeedbackNew(Finals.API_FEEDBACK,
						EvdeDorBookingApplication.getFeedbackDetails(),
						bookingId, authkey, new APIListener() {

							@Override
							public void onStart() {
								// The dialog appears only once the API manager calls onStart.
								mProgressDialog.show();
							}

							@Override
							public void onCompleteWithError(String error) {
								// A transport error closes the dialog and shows a generic message.
								// The form keeps all entered values, so the user can press send
								// again.
								Log.d("feedback_error", error);
								mProgressDialog.dismiss();
								showAlert("Sorry!", "Unable to connect to server. Please check your internet connection.");
							}

							@Override
							public void onComplete(String json) {
								// Dismissed before parsing, so the dialog closes whichever dialog
								// follows.
								mProgressDialog.dismiss();
								Gson g = new Gson();
								try {
									Log.d("feedback_response", json);
									SimpleResponse responseFeedback = g.fromJson(json, SimpleResponse.class);
									// A successful reply closes the screen through
									// showAlertWithFinish. Otherwise the server's message is shown
									// and the form stays open. A reply Gson cannot parse, or one
									// without a message, is caught and printed, with a "Sorry!" alert.
									if(responseFeedback != null && responseFeedback.isSuccess()) {
										showAlertWithFinish("Thank you!", "Submitted your feedback. Thanks for your time!");
									}else{
										showAlert("Sorry!",responseFeedback.getMessage().toString());
									}
								} catch (Exception e) {
									e.printStackTrace();
									showAlert("Sorry!", "Server Communication error.");
								}
							}
						});
			}
		});



	}

	/**
	 * Neither the back key nor an outside touch closes this dialog, so OK is the only way out. Its
	 * handler is the only place that calls setResult. Leaving the screen any other way gives the
	 * caller no success extra, and BookingDetailedView keeps its feedback button.
	 */
	private void showAlertWithFinish(String title, String message) {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("success",1);
				setResult(RESULT_OK,returnIntent);
				finish();
			}
		});
		alert.show();
	}

	/**
	 * Also dismissed only through OK, which just closes the dialog. The activity and the form
	 * values remain for another try.
	 */
	private void showAlert(String title, String message) {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert.show();
	}

}
