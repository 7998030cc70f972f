/*
 * Checks that the splash screen consumes Back, then opens Login when no auth key is stored, or My
 * Bookings once one is set.
 */
package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import in.evdedor.mobile.AppHarness;

import org.junit.Test;

public class SplashActivityTest extends AppHarness {

	@Test
	public void opensLoginWithoutAuthKeyAndMyBookingsWithOne() throws Exception {
		SplashActivity splash = start(SplashActivity.class);
		// onKeyDown returns true and the screen does not finish, so Back is consumed.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(splash.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

		// The key is read on each start, so setting it before a new start is enough.
		UserManager.getManager(app).setAUTH_KEY("stored-key");
		assertEquals(MyBookingsActivity.class.getName(),
				nextStarted(start(SplashActivity.class)).getComponent().getClassName());
	}
}
