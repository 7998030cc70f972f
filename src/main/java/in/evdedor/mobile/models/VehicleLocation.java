/*
 * The coordinates under data stay strings, so callers must parse them before any numeric use.
 * isSuccess and getMessage come from SimpleResponse.
 */
package in.evdedor.mobile.models;

/**
 * Last reported position of a booking's vehicle; the coordinates come as strings.
 */
public class VehicleLocation extends SimpleResponse {
	public Data data;

	public VehicleLocation(String status, String message) {
		super(status, message);
	}

	public class Data {
		String latitude;
		String longitude;

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}
	}
}
