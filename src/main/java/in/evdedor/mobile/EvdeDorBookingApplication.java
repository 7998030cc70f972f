/*
 * Keeps one Feedback in a static field so any screen can read it through getFeedbackDetails.
 * createFeedback replaces it, and because it starts with an empty booking id it is never null.
 */
package in.evdedor.mobile;

import android.app.Application;

import in.evdedor.mobile.models.Feedback;

/**
 * Holds the feedback form being filled; FeedbackActivity starts a new one for each booking.
 */
public class EvdeDorBookingApplication extends Application {
	private static Feedback feedbackDetails = new Feedback("");

	public void createFeedback(String bookingId) {
		feedbackDetails = new Feedback(bookingId);
	}

	public static Feedback getFeedbackDetails() {
		return feedbackDetails;
	}
}
