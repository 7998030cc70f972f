/*
 * Static helpers and static fields that hand booking data from one screen to the next.
 * checkInternetConnection asks the platform for the active network. showInformationDialog builds
 * the single message dialog that screens use for errors and confirmations.
 */
package in.evdedor.mobile.Utils;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.evdedor.mobile.models.Bookings;
import in.evdedor.mobile.models.Passenger;
import in.evdedor.mobile.models.Trip;
import in.evdedor.mobilebooking.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Data shared between screens, and the connection check and information dialog they all use.
 */
public class Utils {
	public static JSONObject jsonBookTicketObject;
	public static JSONObject jsonTripObject;
	public static Trip bookTicketObject;
	public static ArrayList<Passenger> passengerList = new ArrayList<Passenger>();
	private static Bookings bookingSelected;

	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline; the tests simulate losing the
		// connection in exactly this way.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * A single-button dialog: the cancel button is hidden and submit only dismisses.
	 */
	public static void showInformationDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_information, null);

		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);
		// The views are looked up only after setContentView, so findViewById searches the inflated
		// dialog_information layout. The submit button has no effect beyond dismissing the dialog.
		dialog.show();
		dialog.setTitle("EvdeDor");
		TextView text = (TextView) dialog
				.findViewById(R.id.txt_alert_description);
		text.setText(msg);
		Button submitButton = (Button) dialog
				.findViewById(R.id.btn_dialog_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button cancelButton = (Button) dialog
				.findViewById(R.id.btn_dialog_cancel);
		// With cancel hidden, the caller gets no answer back from the user; the dialog only
		// informs.
		cancelButton.setVisibility(View.GONE);
	}

	public static Bookings getBookingSelected() {
		return bookingSelected;
	}

	/**
	 * Stores the booking one screen chose so another screen can read it; nothing here clears it.
	 */
	public static void setBookingSelected(Bookings booking) {
		bookingSelected = booking;
	}
}
