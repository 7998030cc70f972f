/*
 * Checks the booking detail screen against a booking stored as the selected one in Utils. The show
 * helper builds that booking from a JSON literal with Gson and starts the screen, and the tests
 * then read its text views and button visibility. The screen reads the selection when it starts,
 * so each change to the selection must come before the start call that is meant to see it.
 */
package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import in.evdedor.mobile.AppHarness;
import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobile.models.Bookings;
import in.evdedor.mobilebooking.R;

import org.junit.Test;

public class BookingDetailedViewTest extends AppHarness {
	private BookingDetailedView details;

	/**
	 * Throws ClassCastException if the id belongs to a view that is not a TextView.
	 */
	private String text(int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	private void show(String status, String driver) {
		// status and driver are spliced into the literal as they are, so driver must be JSON
		// object text and status must not contain a single quote; Gson parses leniently, which
		// accepts the unquoted keys and single-quoted strings.
		Utils.setBookingSelected(new Gson().fromJson("{booking_id: 'BK9', status: '" + status + "', date: '2026-12-20', time: '7:45',"
				+ " place_start: {name: 'Aluva', landmark: 'Metro'}, place_finish: {name: 'Angamaly', landmark: 'KSRTC'},"
				+ " driver: " + driver + "}", Bookings.class));
		details = start(BookingDetailedView.class);
	}

	@Test
	public void confirmedBookingShowsDriverVehicleAndOpensItsMap() throws Exception {
		show("Confirmed", "{name: 'Priya Thomas', contact_number: '9847000020', vehicle_number: 'KL-07-AB-1234'}");
		// Date and time are joined by one space: '2026-12-20' and '7:45' give '2026-12-20 7:45'.
		assertEquals("2026-12-20 7:45", text(R.id.txt_booking_date));
		assertEquals("Aluva", text(R.id.txt_booking_place_start));
		assertEquals("Metro", text(R.id.txt_booking_start_landmark));
		assertEquals("Angamaly", text(R.id.txt_booking_place_finish));
		assertEquals("KSRTC", text(R.id.txt_booking_finish_landmark));
		assertEquals("Confirmed", text(R.id.txt_booking_status));
		// The driver line is the name followed directly by '(Call:', the number and ')', with no
		// space before the bracket.
		assertEquals("Priya Thomas(Call:9847000020)", text(R.id.txt_vehicle_driver_name));
		assertEquals("KL-07-AB-1234", text(R.id.txt_vehicle_type));

		click(details, R.id.btn_view_my_vehicle);
		Intent map = nextStarted(details);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen receives the booking id under the key 'bookingId'.
		assertEquals("BK9", map.getStringExtra("bookingId"));
	}

	@Test
	public void driverLineAndButtonsFollowTheStatus() {
		show("Pending", "{name: '', vehicle_number: 'KL-07-CD-2211'}");
		// An empty driver name here and a real name in the next case both give the placeholder, so
		// the status decides this line, not the driver data.
		assertEquals("Details available upon Trip Confirmation", text(R.id.txt_vehicle_driver_name));
		assertEquals("KL-07-CD-2211", text(R.id.txt_vehicle_type));
		assertEquals(View.GONE, details.findViewById(R.id.btn_view_my_vehicle).getVisibility());

		show("Waiting for Approval", "{name: 'Priya Thomas'}");
		assertEquals("Details available upon Trip Confirmation", text(R.id.txt_vehicle_driver_name));
		assertEquals(View.GONE, details.findViewById(R.id.btn_view_my_vehicle).getVisibility());

		// Completed shows the driver but still hides the map button, so Confirmed is the only
		// status these tests see showing it.
		show("Completed", "{name: 'Lakshmi Das', contact_number: '9847000030'}");
		assertEquals("Lakshmi Das(Call:9847000030)", text(R.id.txt_vehicle_driver_name));
		assertEquals(View.GONE, details.findViewById(R.id.btn_view_my_vehicle).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.btn_share_feedback).getVisibility());

		// This marks the shared selected booking, so only the next start sees the change; the
		// screen already open is not checked again.
		Utils.getBookingSelected().setFeedback_completed(true);
		details = start(BookingDetailedView.class);
		assertEquals(View.INVISIBLE, details.findViewById(R.id.btn_share_feedback).getVisibility());
	}
}
