/*
 * onCreate wires the views and, if the caller sent an earlier choice in the lat and long extras,
 * restores it, then listens for map taps. Each tap goes through setPoint, which keeps the single
 * selected point and its marker. Done runs returnPlace, which validates the input and finishes
 * with RESULT_OK. Leaving any other way, such as back, leaves the result canceled.
 */
package in.evdedor.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import in.evdedor.mobilebooking.R;

/**
 * Picks a trip's start point or destination for BookTicketStep1: a name, a landmark and a point
 * tapped on the map, returned as the extras selected_place, landmark, latitude and longitude.
 */
public class BookTicketSelectPlace extends Activity {
	TextView title;
	EditText edtPlaceName, edtLandmark;
	Button btnDone;
	GoogleMap googleMap;
	LatLng selectedPoint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_place);
		title = (TextView) findViewById(R.id.titlebar).findViewById(R.id.txt_title);
		// The caller's tag extra becomes the title, for example Choose Starting Point when opened
		// from the start field.
		title.setText(getIntent().getStringExtra("tag"));
		(findViewById(R.id.titlebar).findViewById(R.id.img_titlebar_slidingmenu)).setVisibility(View.GONE);

		edtPlaceName = (EditText) findViewById(R.id.edt_place_name);
		edtLandmark = (EditText) findViewById(R.id.edt_place_landmark);
		btnDone = (Button) findViewById(R.id.btn_place_done);
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(
				R.id.frag_select_place_map)).getMap();

		// A place chosen before comes back with its coordinates, and the screen starts from it.
		if (getIntent().hasExtra("lat")) {
			edtPlaceName.setText(getIntent().getStringExtra("city"));
			edtLandmark.setText(getIntent().getStringExtra("landmark"));
			// The prefill keys (city, landmark, lat, long) differ from the result keys. lat and
			// long must be parseable decimal strings, or parseDouble throws while the screen
			// opens. setPoint runs before the camera move because the camera targets
			// selectedPoint.
			setPoint(new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
					Double.parseDouble(getIntent().getStringExtra("long"))));
			googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
					new CameraPosition.Builder().target(selectedPoint).zoom(12).build()));
		}

		// Each tap replaces the chosen point outright; there is no separate confirm step for it.
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				setPoint(point);
			}
		});

		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnPlace();
			}
		});
		setTypeFace();
	}

	private void setTypeFace() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "font/oxygen_light.ttf");
		title.setTypeface(tf);
		edtPlaceName.setTypeface(tf);
		edtLandmark.setTypeface(tf);
		btnDone.setTypeface(tf);
	}

	private void setPoint(LatLng point) {
		selectedPoint = point;
		// A new tap removes the error that returnPlace put on Done when no point had been tapped
		// yet.
		btnDone.setError(null);
		// Clearing first keeps exactly one marker. Its title is the name typed at tap time and is
		// not refreshed if the name changes afterwards.
		googleMap.clear();
		googleMap.addMarker(new MarkerOptions().position(point).title(
				edtPlaceName.getText().toString()));
	}

	private void returnPlace() {
		String place = edtPlaceName.getText().toString().trim();
		// The checks run in order, name first and then the point. The landmark is optional and
		// comes back as an empty string when left blank.
		if (place.equals("")) {
			edtPlaceName.setError("Please enter the place");
		} else if (selectedPoint == null) {
			btnDone.setError("Please tap the place on the map");
		} else {
			Intent data = new Intent();
			data.putExtra("selected_place", place);
			data.putExtra("landmark", edtLandmark.getText().toString().trim());
			// Coordinates are turned into strings by concatenation, so the receiver has to parse
			// them back into numbers.
			data.putExtra("latitude", "" + selectedPoint.latitude);
			data.putExtra("longitude", "" + selectedPoint.longitude);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
