/*
 * openBooking logs in and waits for the server's lists. The pick and choose helpers fill fields
 * the way a user would, and fillBooking combines them into one complete form. Place selection runs
 * the real BookTicketSelectPlace with the intent that BookTicketStep1 launched, and hands its
 * result back through receiveResult. The tests then check the JSON stored in
 * Utils.jsonBookTicketObject, the dialog text, the field errors and which screen opens next.
 */
package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import in.evdedor.mobile.AppHarness;
import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobilebooking.R;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookTicketStep1Test extends AppHarness {
	private BookTicketStep1 book;

	/** Logs in and opens the booking screen once the server's lists fill its spinners. */
	private void openBooking() throws InterruptedException {
		logIn();
		book = start(BookTicketStep1.class);
		// The form is usable only after the location list arrives, and four entries in the
		// location spinner is the sign that it has.
		waitFor(() -> spinner(R.id.spn_booking_location_list).getCount() == 4);
	}

	private Spinner spinner(int id) {
		return (Spinner) book.findViewById(id);
	}

	private CharSequence error(int id) {
		return ((TextView) book.findViewById(id)).getError();
	}

	private void pickDate(int dayOffset) {
		// The offset is counted from today: 1 gives tomorrow and -1 yesterday, which later fails
		// the future-date check.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, dayOffset);
		click(book, R.id.btn_booking_date);
		// The date button opens a DatePickerDialog, fetched here as the latest dialog. Pressing
		// its positive button delivers the chosen day to the screen.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
	}

	private void pickTime(int hour, int minute) {
		click(book, R.id.btn_booking_time);
		// Same pattern for the time: the button opens a TimePickerDialog, and its positive button
		// hands back the hour and minute.
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
	}

	/** Opens the place picker from this field; returns the picker, the request and its map. */
	private BookTicketSelectPlace openPicker(int field) throws InterruptedException {
		click(book, field);
		// The launched intent is reused to start the picker, so its extras (the title tag and any
		// earlier place) reach it just as in the app.
		Intent request = nextStarted(book);
		assertEquals(BookTicketSelectPlace.class.getName(), request.getComponent().getClassName());
		return start(BookTicketSelectPlace.class, request);
	}

	private static GoogleMap map(BookTicketSelectPlace picker) {
		return ((MapFragment) picker.getFragmentManager().findFragmentById(R.id.frag_select_place_map)).getMap();
	}

	private static void tapMap(BookTicketSelectPlace picker, float x, float y) {
		View view = picker.getFragmentManager().findFragmentById(R.id.frag_select_place_map).getView();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and moment make a tap, which reaches the picker as a
		// map click.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Chooses a place as a user does: name, landmark, a tap on the map, Done. */
	private void choosePlace(int field, String name) throws InterruptedException {
		BookTicketSelectPlace picker = openPicker(field);
		type(picker, R.id.edt_place_name, name);
		type(picker, R.id.edt_place_landmark, name + " Junction");
		tapMap(picker, 10, 20);
		click(picker, R.id.btn_place_done);
		// Checking the result code first confirms that Done passed validation before the result is
		// handed back.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// receiveResult is given the picker's own launch intent, so BookTicketStep1 can match the
		// result to the request it made.
		shadowOf(book).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	private void fillBooking() throws InterruptedException {
		// Index 2 in both spinners; the trip checked later expects location_id 2 and vehicle_type
		// 3 from these picks.
		spinner(R.id.spn_booking_location_list).setSelection(2);
		spinner(R.id.spn_booking_vehicle_list).setSelection(2);
		pickDate(1);
		// 13:05 exercises the 24-hour to 12-hour conversion and is shown on screen as 1:05 pm.
		pickTime(13, 5);
		type(book, R.id.edt_booking_passenger_name, "Anjali Nair");
		choosePlace(R.id.txt_booking_start_place, "Kaloor");
		choosePlace(R.id.txt_booking_destination, "Aluva");
	}

	@Test
	public void booksATripAndOpensMyBookings() throws Exception {
		openBooking();
		fillBooking();
		click(book, R.id.btn_booking_proceed);
		JSONObject trip = Utils.jsonBookTicketObject.getJSONObject("trip");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Neither format is zero-padded. The JSON date is year-month-day and the screen shows
		// day-month-year, both using Calendar's zero-based month plus one.
		assertEquals(tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-"
				+ tomorrow.get(Calendar.DAY_OF_MONTH), trip.getString("date"));
		assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-"
				+ tomorrow.get(Calendar.YEAR), ((TextView) book.findViewById(R.id.txt_date)).getText().toString());
		assertEquals("13:05", trip.getString("time"));
		assertEquals("1:05 pm", ((TextView) book.findViewById(R.id.txt_time)).getText().toString());
		assertEquals("Kaloor", trip.getJSONObject("place_start").getString("name"));
		assertEquals("Aluva Junction", trip.getJSONObject("place_finish").getString("landmark"));
		// vehicle_type is a number and location_id a string in the JSON, hence getInt for one and
		// getString for the other.
		assertEquals(3, trip.getInt("vehicle_type"));
		assertEquals("2", trip.getString("location_id"));
		// The gender checkbox was never ticked, and the trip records that as f.
		assertEquals("f", trip.getJSONArray("passengers").getJSONObject(0).getString("gender"));

		// dialogText presses the success dialog's button before the next screen is checked.
		assertEquals("Booking Successful, our customer care executive will contact you soon.", dialogText());
		assertEquals(MyBookingsActivity.class.getName(), nextStarted(book).getComponent().getClassName());
		assertTrue(book.isFinishing());
	}

	@Test
	public void serverFailureShowsItsMessageAndOfflineTheConnectionDialog() throws Exception {
		openBooking();
		fillBooking();
		// With the stored auth key overwritten, the server refuses; the screen shows the server's
		// own message and stays open.
		UserManager.getManager(app).setAUTH_KEY("expired");
		click(book, R.id.btn_booking_proceed);
		assertEquals("Invalid authKey, please login again", dialogText());
		assertFalse(book.isFinishing());

		goOffline();
		click(book, R.id.btn_booking_proceed);
		// Offline, the booking screen uses its own wording, not the one login uses.
		assertEquals("Network is not available. Please try later.", dialogText());
	}

	@Test
	public void validateFieldShowsTheFirstMissingField() throws Exception {
		openBooking();
		click(book, R.id.btn_booking_proceed);
		// The first failing check reports its error and stops, so each step fixes one field and
		// then expects the next message.
		assertEquals("Please select location",
				String.valueOf(((TextView) spinner(R.id.spn_booking_location_list).getSelectedView()).getError()));
		spinner(R.id.spn_booking_location_list).setSelection(1);
		click(book, R.id.btn_booking_proceed);
		// Without a time, the error goes on the time button, even though the date is also unset.
		assertEquals("Please select a time", String.valueOf(error(R.id.btn_booking_time)));
		// Yesterday passes the earlier checks and fails only the final future date-and-time check.
		pickDate(-1);
		pickTime(13, 5);
		click(book, R.id.btn_booking_proceed);
		assertEquals("Please enter passenger name.", String.valueOf(error(R.id.edt_booking_passenger_name)));
		type(book, R.id.edt_booking_passenger_name, "Arun");
		((CheckBox) book.findViewById(R.id.chk_passenger_gender)).setChecked(true);
		// A ticked gender checkbox is refused, so it is unticked again before moving on.
		click(book, R.id.btn_booking_proceed);
		assertEquals("Passenger should be a female.", String.valueOf(error(R.id.chk_passenger_gender)));
		((CheckBox) book.findViewById(R.id.chk_passenger_gender)).setChecked(false);
		click(book, R.id.btn_booking_proceed);
		assertEquals("Please select start point and Landmark", String.valueOf(error(R.id.txt_booking_start_place)));
		choosePlace(R.id.txt_booking_start_place, "Kaloor");
		click(book, R.id.btn_booking_proceed);
		assertEquals("Please select end point and Landmark", String.valueOf(error(R.id.txt_booking_destination)));
		choosePlace(R.id.txt_booking_destination, "Aluva");
		click(book, R.id.btn_booking_proceed);
		assertEquals("Please select a furture date and time", String.valueOf(error(R.id.btn_booking_time)));
		// No booking JSON was built, because every attempt failed validation.
		assertNull(Utils.jsonBookTicketObject);
	}

	@Test
	public void refusedListsShowTheServersMessage() throws Exception {
		// There is no login here, so the server refuses the list requests. The refusal shows as a
		// toast and leaves the spinner empty.
		book = start(BookTicketStep1.class);
		waitFor(() -> "Invalid authKey, please login again".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, spinner(R.id.spn_booking_location_list).getCount());
	}

	@Test
	public void timeShowsOnATwelveHourClock() {
		book = start(BookTicketStep1.class);
		// 9:05 shows with am; 12:30 shows as 12:30 pm, not 0:30.
		pickTime(9, 5);
		assertEquals("9:05 am", ((TextView) book.findViewById(R.id.txt_time)).getText().toString());
		pickTime(12, 30);
		assertEquals("12:30 pm", ((TextView) book.findViewById(R.id.txt_time)).getText().toString());
	}

	@Test
	public void choosesAPlaceOnTheMapAndReopensItPrefilled() throws Exception {
		book = start(BookTicketStep1.class);
		BookTicketSelectPlace picker = openPicker(R.id.txt_booking_start_place);
		// The title comes from the tag extra that the start field's request carried.
		assertEquals("Choose Starting Point", ((TextView) picker.findViewById(R.id.txt_title)).getText().toString());
		// Validation order: the empty name is reported first, then the missing point, and the
		// picker stays open after both.
		click(picker, R.id.btn_place_done);
		assertEquals("Please enter the place", String.valueOf(((EditText) picker.findViewById(R.id.edt_place_name)).getError()));
		type(picker, R.id.edt_place_name, "Kaloor");
		click(picker, R.id.btn_place_done);
		assertEquals("Please tap the place on the map", String.valueOf(((Button) picker.findViewById(R.id.btn_place_done)).getError()));
		assertFalse(picker.isFinishing());

		tapMap(picker, 10, 20);
		// The expected coordinates are read from the marker, because the screen position 10,20 has
		// no fixed map coordinate in the test.
		LatLng point = map(picker).getMarkers().get(0).getPosition();
		click(picker, R.id.btn_place_done);
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("" + point.latitude, result.getStringExtra("latitude"));
		assertEquals("" + point.longitude, result.getStringExtra("longitude"));
		// The landmark was never typed, so it comes back as an empty string, not as a missing
		// extra.
		assertEquals("", result.getStringExtra("landmark"));
		shadowOf(book).receiveResult(picker.getIntent(), Activity.RESULT_OK, result);
		// BookTicketStep1 shows the returned name in the start field.
		assertEquals("Kaloor", ((EditText) book.findViewById(R.id.txt_booking_start_place)).getText().toString());

		// Reopening sends the earlier place, so the picker restores the name, the marker and the
		// camera target.
		picker = openPicker(R.id.txt_booking_start_place);
		assertEquals("Kaloor", ((EditText) picker.findViewById(R.id.edt_place_name)).getText().toString());
		assertEquals(point.latitude, map(picker).getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(point.longitude, map(picker).getCameraPosition().target.longitude, 1e-9);
		picker.onBackPressed();
		// Going back without pressing Done leaves the default canceled result.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}
}
