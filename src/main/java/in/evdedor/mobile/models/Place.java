/*
 * Immutable once built: the constructor sets all four fields and only getters follow, so a changed
 * place means a new Place. Latitude and longitude stay as text.
 */
package in.evdedor.mobile.models;

/**
 * A trip's start point or destination, coordinates kept as text.
 */
public class Place {
	String name;
	String landmark;
	String latitude;
	String longitude;

	public Place(String name, String landmark, String latitude, String longitude) {
		this.name = name;
		this.landmark = landmark;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public String getLandmark() {
		return landmark;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
