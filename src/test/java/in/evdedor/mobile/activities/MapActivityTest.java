package in.evdedor.mobile.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import in.evdedor.mobile.AppHarness;
import in.evdedor.mobilebooking.R;

import org.junit.Test;

public class MapActivityTest extends AppHarness {

	private MapActivity open(String bookingId) {
		return start(MapActivity.class, new Intent(app, MapActivity.class).putExtra("bookingId", bookingId));
	}

	@Test
	public void confirmedBookingShowsItsVehicleOnTheMap() throws Exception {
		logIn();
		MapActivity map = open("BK1003");
		GoogleMap googleMap = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.faremeter_frag_map)).getMap();
		waitFor(() -> !googleMap.getMarkers().isEmpty());
		assertEquals(10.0159, googleMap.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(76.3419, googleMap.getMarkers().get(0).getPosition().longitude, 1e-9);
		assertEquals(10.0159, googleMap.getCameraPosition().target.latitude, 1e-9);
		assertEquals(12, googleMap.getCameraPosition().zoom, 0);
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
