/*
 * Exercises the bookings list, which loads the logged-in customer's bookings from BookingServer
 * into a ListView, while the Confirmed and Completed tabs reload it filtered by status. Every load
 * sets a new adapter, and that is how the helpers know a reply has landed. Other tests cover the
 * empty-tab message, a refused auth key shown as a toast, pressing Back twice to exit, and the
 * offline dialog.
 */
package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.evdedor.mobile.AppHarness;
import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobile.models.Bookings;
import in.evdedor.mobilebooking.R;
import in.evdedor.stubs.BookingServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyBookingsActivityTest extends AppHarness {
	private MyBookingsActivity bookings;

	private ListView list() {
		return (ListView) bookings.findViewById(R.id.mybooking_listview);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void open() throws InterruptedException {
		bookings = start(MyBookingsActivity.class);
		// The list has no adapter until the first reply, so the first adapter to appear means the
		// load has finished.
		waitFor(() -> list().getAdapter() != null);
	}

	/** Opens a tab and waits for the list it reloads. */
	private void tab(int id) throws InterruptedException {
		// A tab only counts as loaded once the adapter object changes; refilling the same adapter
		// would keep this wait from ending.
		ListAdapter before = list().getAdapter();
		click(bookings, id);
		waitFor(() -> list().getAdapter() != before);
	}

	private String bookingId(int row) {
		return ((Bookings) list().getAdapter().getItem(row)).getBooking_id();
	}

	@Test
	public void tabsReloadAndFilterTheCustomersBookings() throws Exception {
		logIn();
		open();
		// The first load, before any tab is pressed, holds two bookings in this order.
		assertEquals(2, list().getAdapter().getCount());
		assertEquals("BK1001", bookingId(0));
		assertEquals("BK1002", bookingId(1));
		View row = list().getAdapter().getView(0, null, list());
		assertEquals("Kaloor Stadium TO Kochi Airport", text(row, R.id.txt_place_details));
		// The row shows the date as day-month-year, as in 24-12-2026, and prefixes the time with
		// 'Trip Time: '.
		assertEquals("24-12-2026", text(row, R.id.txt_date));
		assertEquals("Trip Time: 9:30", text(row, R.id.txt_time));

		tab(R.id.btn_confirmed);
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("BK1003", bookingId(0));
		assertTrue(bookings.findViewById(R.id.btn_confirmed).isSelected());
		assertFalse(bookings.findViewById(R.id.btn_pending).isSelected());
		tab(R.id.btn_completed);
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("BK1004", bookingId(0));

		// performItemClick with a null view still runs the item listener, which stores the booking
		// as selected before it opens the details.
		list().performItemClick(null, 0, 0);
		assertEquals(BookingDetailedView.class.getName(), nextStarted(bookings).getComponent().getClassName());
		assertEquals("BK1004", Utils.getBookingSelected().getBooking_id());
	}

	@Test
	public void tabWithoutBookingsSaysSo() throws Exception {
		signUp(start(RegisterActivity.class), "meera@example.com", "9847011111");
		verifyOtp("9847011111", BookingServer.sentCode("9847011111"));
		// Verifying the OTP logs the new customer in asynchronously, so the test waits for the key
		// before opening the list.
		waitFor(() -> !UserManager.getManager(app).getAUTH_KEY().isEmpty());
		open();
		tab(R.id.btn_confirmed);
		assertEquals(View.VISIBLE, bookings.findViewById(R.id.empty).getVisibility());
		// The empty view is a layout with its own dialog_descpn text, and that text names the tab.
		assertEquals("No Confirmed Bookings available.", text(bookings.findViewById(R.id.empty), R.id.dialog_descpn));
	}

	@Test
	public void refusedListToastsTheServersMessage() throws Exception {
		// The server does not know this key, and its refusal is shown as a toast rather than a
		// dialog.
		UserManager.getManager(app).setAUTH_KEY("expired-key");
		bookings = start(MyBookingsActivity.class);
		waitFor(() -> "Invalid authKey, please login again".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backTwiceExitsAndATabOfflineShowsTheConnectionDialog() throws Exception {
		bookings = start(MyBookingsActivity.class);
		// The first Back only warns with a toast; the second one finishes the screen.
		bookings.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(bookings.isFinishing());
		bookings.onBackPressed();
		assertTrue(bookings.isFinishing());

		goOffline();
		// A tab checks the connection before it loads.
		click(bookings, R.id.btn_completed);
		assertEquals("Your internet connection is lost. Please check and try again.", dialogText());
	}
}
