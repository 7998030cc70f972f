/*
 * Drives the feedback form, whose rating bars, text fields and toggles write straight into the
 * Feedback object held by EvdeDorBookingApplication. Send posts that object to BookingServer, and
 * the reply is shown in an alert. The tests wait for that alert, press its neutral button and
 * compare its message, then pass the form's result back to the booking detail screen. The booking
 * id reaches the form in the intent under 'booking_id'.
 */
package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ToggleButton;

import com.google.gson.Gson;

import in.evdedor.mobile.AppHarness;
import in.evdedor.mobile.EvdeDorBookingApplication;
import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobile.models.Bookings;
import in.evdedor.mobile.models.Feedback;
import in.evdedor.mobilebooking.R;
import in.evdedor.stubs.BookingServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FeedbackActivityTest extends AppHarness {

	/**
	 * Starts the form directly with the booking id under 'booking_id', without going through the
	 * detail screen.
	 */
	private FeedbackActivity open(String bookingId) {
		return start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class).putExtra("booking_id", bookingId));
	}

	/** Waits for the alert that answers Send, and presses its OK. */
	private static String answer(String title) throws InterruptedException {
		// The reply comes back asynchronously, so the alert is polled for; matching the title
		// skips an older alert that may still be held as the latest.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling the main looper runs whatever the OK press posted, such as setting the result,
		// before the test reads on.
		shadowOf(Looper.getMainLooper()).idle();
		return String.valueOf(shadowOf(alert).getMessage());
	}

	@Test
	public void sentFeedbackHidesTheButtonOnTheDetailsScreen() throws Exception {
		logIn();
		Utils.setBookingSelected(new Gson().fromJson("{booking_id: 'BK1004', status: 'Completed',"
				+ " place_start: {}, place_finish: {}, driver: {name: 'Lakshmi Das'}}", Bookings.class));
		BookingDetailedView details = start(BookingDetailedView.class);
		click(details, R.id.btn_share_feedback);
		Intent request = nextStarted(details);
		FeedbackActivity feedback = start(FeedbackActivity.class, request);
		((RatingBar) feedback.findViewById(R.id.rating_driving)).setRating(4);
		((RatingBar) feedback.findViewById(R.id.rating_interior)).setRating(5);
		type(feedback, R.id.txt_improve, "More evening cars");
		// The same Feedback object is checked here, before Send, so the form must fill it while
		// the user edits rather than at send time.
		Feedback sent = EvdeDorBookingApplication.getFeedbackDetails();
		assertEquals(4, sent.getTravelling_experience().getRating_driving());
		assertEquals(5, sent.getVehicle_cleanliness().getRating_interior());
		assertEquals("More evening cars", sent.getText_improve());

		click(feedback, R.id.btn_send_feedback);
		assertEquals("Submitted your feedback. Thanks for your time!", answer("Thank you!"));
		// The id from the intent is expected on the sent feedback once Send has run.
		assertEquals("BK1004", sent.getBookingId());
		assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
		// Robolectric does not deliver the result by itself, so the test hands the form's result
		// to the detail screen, which must then hide its feedback button.
		shadowOf(details).receiveResult(request, Activity.RESULT_OK, shadowOf(feedback).getResultIntent());
		assertEquals(View.INVISIBLE, details.findViewById(R.id.btn_share_feedback).getVisibility());
	}

	@Test
	public void refusedFeedbackShowsTheServersMessage() throws Exception {
		logIn();
		// BookingServer refuses BK0000, and its message 'No such booking' appears in the alert
		// while the form stays open.
		FeedbackActivity feedback = open("BK0000");
		click(feedback, R.id.btn_send_feedback);
		assertEquals("No such booking", answer("Sorry!"));
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void unreachableServerDismissesTheProgressAndSaysSo() throws Exception {
		// With the server stopped, no login is needed because the request never reaches it.
		BookingServer.stop();
		FeedbackActivity feedback = open("BK1004");
		click(feedback, R.id.btn_send_feedback);
		assertEquals("Unable to connect to server. Please check your internet connection.", answer("Sorry!"));
		// The progress dialog must also be dismissed when the connection fails.
		assertFalse(feedback.mProgressDialog.isShowing());
	}

	@Test
	public void togglesWriteTheChoicesAndKeepTheReason() {
		FeedbackActivity feedback = open("BK1004");
		ToggleButton again = (ToggleButton) feedback.findViewById(R.id.toggleAgain);
		View reason = feedback.findViewById(R.id.txt_again);
		Feedback form = EvdeDorBookingApplication.getFeedbackDetails();
		// The reason field starts hidden while the toggle is on; switching it off shows the field
		// and writes 0.
		assertEquals(View.INVISIBLE, reason.getVisibility());
		again.setChecked(false);
		assertEquals(View.VISIBLE, reason.getVisibility());
		assertEquals(0, form.getIs_choose_again());
		type(feedback, R.id.txt_again, "Late pickup");
		again.setChecked(true);
		assertEquals(View.INVISIBLE, reason.getVisibility());
		assertEquals(1, form.getIs_choose_again());
		// Switching back off must keep the reason typed earlier rather than clear it.
		again.setChecked(false);
		assertEquals("Late pickup", form.getText_choose_again());

		ToggleButton club = (ToggleButton) feedback.findViewById(R.id.toggleEvdeDorClub);
		// The club toggle starts on, and switching it off writes 0 to is_club_membership.
		assertTrue(club.isChecked());
		club.setChecked(false);
		assertEquals(0, form.getIs_club_membership());
	}
}
