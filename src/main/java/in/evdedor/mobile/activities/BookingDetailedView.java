/*
 * Shows one booking, taken from Utils.getBookingSelected(), and chooses which driver details and
 * buttons appear from its status string, compared without regard to case. The booking id read here
 * is the only data passed on: with "booking_id" to FeedbackActivity under request code 316, and
 * with "bookingId" to MapActivity. When FeedbackActivity reports a sent feedback, onActivityResult
 * hides the feedback button. onCreate finds every view before setTypeFace and the booking fill-in
 * use them.
 */
package in.evdedor.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobile.models.Bookings;
import in.evdedor.mobilebooking.R;

public class BookingDetailedView extends Activity {

	TextView title;
	TextView txtBookingDate;
	TextView txtBookingStartPoint;
	TextView txtBookingStartPointLandmark;
	TextView txtBookingFinishPoint;
	TextView txtBookingFinishPointLandmark;
	TextView txtBookingStatus;
	Button btnShareFeedback;
	TextView txtDriverName;
	TextView txtVehicleType;
	Button btnBack;
	Button btnViewMyVehicle;
	TextView txtStatusTitle;
	/**
	 * Stays "" when no booking is selected, so both buttons then send an empty id.
	 */
	private String bookingId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android refuses window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_booking_details);
		View view = findViewById(R.id.titlebar);
		title = (TextView) view.findViewById(R.id.txt_title);
		title.setText("Booking Details");
		ImageView imgSlideMenu = (ImageView) view
				.findViewById(R.id.img_titlebar_slidingmenu);
		// The shared title bar layout carries a sliding-menu icon, but this plain Activity has no
		// menu to open, so the icon is removed.
		imgSlideMenu.setVisibility(View.GONE);

		txtBookingDate = (TextView) findViewById(R.id.txt_booking_date);
		txtBookingStartPoint = (TextView) findViewById(R.id.txt_booking_place_start);
		txtBookingStartPointLandmark = (TextView) findViewById(R.id.txt_booking_start_landmark);
		txtBookingFinishPoint = (TextView) findViewById(R.id.txt_booking_place_finish);
		txtBookingFinishPointLandmark = (TextView) findViewById(R.id.txt_booking_finish_landmark);
		txtBookingStatus = (TextView) findViewById(R.id.txt_booking_status);
		btnShareFeedback = (Button) findViewById(R.id.btn_share_feedback);
		txtDriverName = (TextView) findViewById(R.id.txt_vehicle_driver_name);
		txtVehicleType = (TextView) findViewById(R.id.txt_vehicle_type);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnViewMyVehicle = (Button) findViewById(R.id.btn_view_my_vehicle);
		txtStatusTitle = (TextView)findViewById(R.id.txt_status);
		// Needs every field above assigned first, since it sets the font on each of them.
		setTypeFace();

		// With no selected booking the views keep their layout text and only the button listeners
		// below are set up.
		if (Utils.getBookingSelected() != null) {
			Bookings bookingSelect = Utils.getBookingSelected();
			txtBookingDate.setText(bookingSelect.getDate() + " "
					+ bookingSelect.getTime());
			txtBookingStartPoint.setText(bookingSelect.getPlace_start().getName());
			txtBookingStartPointLandmark.setText(bookingSelect.getPlace_start().getLandmark());
			txtBookingFinishPoint.setText(bookingSelect.getPlace_finish().getName());
			txtBookingFinishPointLandmark.setText(bookingSelect.getPlace_finish().getLandmark());
			txtBookingStatus.setText(bookingSelect.getStatus());

			// Driver details are filled only for these three statuses. For example, "CONFIRMED"
			// matches because the comparison ignores case, while any other status leaves the
			// driver and vehicle views at their layout text.
			if(bookingSelect.getStatus().equalsIgnoreCase("Completed") ||
				bookingSelect.getStatus().equalsIgnoreCase("Confirmed") ||
					bookingSelect.getStatus().equalsIgnoreCase("pending"))
			{
				// A missing or empty driver name shows a placeholder in a smaller 15sp size
				// instead of a name.
				if(bookingSelect.getDriver().getName() == null || bookingSelect.getDriver().getName().equals(""))
				{
					txtDriverName.setText("Details available upon Trip Confirmation");
					txtDriverName.setTextSize(15.0f);
				}else {

					// For a name "A" and number "123" this shows "A(Call:123)".
					txtDriverName.setText(bookingSelect.getDriver().getName() + "(Call:" + bookingSelect.getDriver().getContact_number() + ")");
				}
				// A null vehicle number leaves the vehicle view at its layout text.
				if (bookingSelect.getDriver().getVehicle_number() != null){
					txtVehicleType.setText(bookingSelect.getDriver().getVehicle_number());
				}
			}
			bookingId = bookingSelect.getBooking_id();

			// hiding the button if not in Confirmed mode.
			if(!bookingSelect.getStatus().equalsIgnoreCase("Confirmed"))
			{
				btnViewMyVehicle.setVisibility(View.GONE);
			}
			// This status is not in the driver-detail list above, so it gets its own placeholder
			// text.
			if(bookingSelect.getStatus().equalsIgnoreCase("Waiting for approval"))
			{
				txtDriverName.setText("Details available upon Trip Confirmation");
				txtDriverName.setTextSize(15.0f);
			}

			// For a completed booking whose feedback is already recorded, the feedback button is
			// hidden. INVISIBLE keeps its place in the layout. Every other case leaves the button
			// visible.
			if(bookingSelect.getStatus().equalsIgnoreCase("completed"))
			{
				if(bookingSelect.isFeedback_completed()) {
					btnShareFeedback.setVisibility(View.INVISIBLE);
				}
			}
		}

		btnShareFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BookingDetailedView.this,FeedbackActivity.class);
				i.putExtra("booking_id",bookingId);
				// 316 is the request code that onActivityResult checks to spot the feedback
				// result.
				startActivityForResult(i,316);
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnViewMyVehicle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BookingDetailedView.this,MapActivity.class);
				// The map screen gets the id under "bookingId", unlike the "booking_id" key used
				// for feedback.
				i.putExtra("bookingId", bookingId);
				startActivity(i);
			}
		});

	}

	/**
	 * Loads the font from assets on each call and applies it to all thirteen views. The asset must
	 * exist at this path for createFromAsset to succeed.
	 */
	private void setTypeFace() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"font/oxygen_light.ttf");
		title.setTypeface(tf);
		txtBookingDate.setTypeface(tf);
		txtBookingStartPoint.setTypeface(tf);
		txtBookingStartPointLandmark.setTypeface(tf);
		txtBookingFinishPoint.setTypeface(tf);
		txtBookingFinishPointLandmark.setTypeface(tf);
		txtBookingStatus.setTypeface(tf);
		btnShareFeedback.setTypeface(tf);
		txtDriverName.setTypeface(tf);
		txtVehicleType.setTypeface(tf);
		btnBack.setTypeface(tf);
		btnViewMyVehicle.setTypeface(tf);
		txtStatusTitle.setTypeface(tf);
	}

	/**
	 * From request 316, the button is hidden only when it returns RESULT_OK with success == 1. INVISIBLE
	 * keeps its space in the layout.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 316) {
			if(resultCode == RESULT_OK){
				if(data.getIntExtra("success",0) == 1){
					btnShareFeedback.setVisibility(View.INVISIBLE);
				}
			}}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
