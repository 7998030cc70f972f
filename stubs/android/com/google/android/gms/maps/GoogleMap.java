/*
 * Stand-in for Google Maps' GoogleMap, a renderer whose served versions lack MapFragment.getMap():
 * nothing is drawn.
 * It keeps the markers and the camera position, so a run can read where they went, and turns a tap
 * on its MapFragment's view into the point under it for the map-click listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private final UiSettings uiSettings = new UiSettings();
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
	private OnMapClickListener onMapClickListener;

	/**
	 * Ignored here; the library changes the displayed map type.
	 */
	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Returns nothing here, whereas the library returns the added Marker.
	 */
	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public void clear() {
		markers.clear();
	}

	/**
	 * Sets the position at once; the library animates the camera there over time.
	 */
	public void animateCamera(CameraUpdate update) {
		cameraPosition = update.position;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	/** A tap at (x, y) of a view of that size, on a Mercator map of 256 << zoom pixels. */
	void tap(float x, float y, int width, int height) {
		if (onMapClickListener == null) {
			return;
		}
		double degreesPerPixel = 360 / (256 * Math.pow(2, cameraPosition.zoom));
		LatLng target = cameraPosition.target;
		onMapClickListener.onMapClick(new LatLng(
				target.latitude + (height / 2f - y) * degreesPerPixel,
				target.longitude + (x - width / 2f) * degreesPerPixel));
	}
}
