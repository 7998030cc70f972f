/*
 * Stands in for the Android host when the app is started from a command: starts the booking-server
 * stand-in, then launches the app's launcher activity under Robolectric the way Android does, and
 * prints which screen it opens. Run: mvn -q test -Dtest=RunApp
 */
package in.evdedor.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void launch() throws Exception {
		BookingServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Activity screen = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		Intent next = null;
		// Android starts every activity asked for, but here only the first one the launcher screen
		// starts within 250 × 20 ms, about five seconds, is opened.
		for (int i = 0; i < 250 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(screen).getNextStartedActivity();
		}
		open(next);
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		System.out.println("Opened " + activity.getClass().getSimpleName());
		return activity;
	}
}
