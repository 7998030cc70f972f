/*
 * Checks the vehicle map screen against the GoogleMap stub, which records markers and the camera
 * position instead of drawing. A confirmed booking gets one marker at the vehicle's position, with
 * the camera centred there at zoom 12, and the position is fetched again when the screen resumes.
 * An unconfirmed booking or an offline start ends in a dialog instead.
 */
package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import in.evdedor.mobile.AppHarness;
import in.evdedor.mobilebooking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MapActivityTest extends AppHarness {

	private MapActivity open(String bookingId) {
		return start(MapActivity.class, new Intent(app, MapActivity.class).putExtra("bookingId", bookingId));
	}

	@Test
	public void confirmedBookingShowsItsVehicleOnTheMap() throws Exception {
		logIn();
		// Built with an ActivityController rather than start, so that the same screen can be
		// paused and resumed later.
		ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class,
				new Intent(app, MapActivity.class).putExtra("bookingId", "BK1003")).setup();
		MapActivity map = screen.get();
		GoogleMap googleMap = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.faremeter_frag_map)).getMap();
		// The position arrives asynchronously, so the test waits for the first marker.
		waitFor(() -> !googleMap.getMarkers().isEmpty());
		assertEquals(10.0159, googleMap.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(76.3419, googleMap.getMarkers().get(0).getPosition().longitude, 1e-9);
		assertEquals(10.0159, googleMap.getCameraPosition().target.latitude, 1e-9);
		assertEquals(12, googleMap.getCameraPosition().zoom, 0);

		// Back on the screen, the position is fetched again and the vehicle keeps one marker.
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(0, 0), 2)));
		screen.pause().resume();
		waitFor(() -> googleMap.getCameraPosition().zoom == 12);
		// Still one marker, so the refresh must clear the map before adding again; adding alone
		// would leave two.
		assertEquals(1, googleMap.getMarkers().size());
	}

	@Test
	public void unconfirmedBookingCannotLoadAndOfflineShowsTheConnectionDialog() throws Exception {
		logIn();
		open("BK1002");
		assertEquals("Unable to load map", dialogText());

		goOffline();
		open("BK1003");
		assertEquals("Your internet connection is lost. Please check and try again.", dialogText());
	}
}
