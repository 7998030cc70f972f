/*
 * Stand-in for Google Maps' MapFragment (see GoogleMap): a plain green view where the map would be
 * drawn; a tap on it reaches the map's click listener.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	/**
	 * Always this one instance, even before the view exists, whereas Google Maps' getMap can give
	 * null.
	 */
	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(0xFFB8D8B0);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					map.tap(event.getX(), event.getY(), v.getWidth(), v.getHeight());
				}
				return true;
			}
		});
		return view;
	}
}
