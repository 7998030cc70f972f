/*
 * Stand-in for Google Maps' CameraUpdate (see GoogleMap): the position the camera moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {
	final CameraPosition position;

	/**
	 * Unlike the library's opaque CameraUpdate, this stub keeps its target position readable.
	 */
	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
