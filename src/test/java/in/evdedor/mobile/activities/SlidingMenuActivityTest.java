/*
 * Checks the sliding menu shared by the app's screens: the title bar's menu icon shows it, the
 * title icon hides it, and its buttons open other screens or log out. The greeting uses the stored
 * customer name and falls back to a fixed title when none is stored.
 */
package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import in.evdedor.mobile.AppHarness;
import in.evdedor.mobilebooking.R;

import org.junit.Test;

public class SlidingMenuActivityTest extends AppHarness {

	@Test
	public void titleIconsToggleTheMenuWhichOpensScreensAndLogsOut() throws Exception {
		logIn();
		MyBookingsActivity bookings = start(MyBookingsActivity.class);
		View menu = bookings.getSlidingMenu();
		assertEquals("Welcome Anjali Nair", ((Button) menu.findViewById(R.id.btn_sliding_menu_customername)).getText().toString());
		// The menu starts hidden.
		assertFalse(menu.isShown());
		click(bookings, R.id.img_titlebar_slidingmenu);
		assertTrue(menu.isShown());
		click(bookings, R.id.img_titlebar_icon);
		assertFalse(menu.isShown());

		menu.findViewById(R.id.btn_slide_menu_bookticket).performClick();
		assertEquals(BookTicketStep1.class.getName(), nextStarted(bookings).getComponent().getClassName());
		// Book Ticket opened from My Bookings leaves My Bookings open underneath.
		assertFalse(bookings.isFinishing());

		menu.findViewById(R.id.btn_slide_menu_logout).performClick();
		Intent login = nextStarted(bookings);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Login is started with exactly CLEAR_TOP and SINGLE_TOP, which clear the screens above an
		// existing login, and the current screen finishes.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, login.getFlags());
		assertTrue(bookings.isFinishing());
		// Logout empties the stored session fields.
		assertEquals("", UserManager.getManager(app).getAUTH_KEY());
		assertEquals("", UserManager.getManager(app).getCUSTOMER_NAME());
	}

	@Test
	public void bookTicketMenuWithoutNameOpensMyBookingsAndFinishes() throws Exception {
		BookTicketStep1 book = start(BookTicketStep1.class);
		View menu = book.getSlidingMenu();
		assertEquals("Evdedor Booking", ((Button) menu.findViewById(R.id.btn_sliding_menu_customername)).getText().toString());
		menu.findViewById(R.id.btn_slide_menu_bookings).performClick();
		Intent bookings = nextStarted(book);
		assertEquals(MyBookingsActivity.class.getName(), bookings.getComponent().getClassName());
		// Going from Book Ticket to My Bookings finishes the current screen, unlike the opposite
		// direction in the test above.
		assertTrue(book.isFinishing());
	}
}
