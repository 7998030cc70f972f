/*
 * Plain holder of a driver's name, contact number and vehicle number. It is read only through
 * getters, and nothing here sets the fields.
 */
package in.evdedor.mobile.models;

/**
 * The driver assigned to a booking; name stays empty until the trip is confirmed.
 */
public class Driver {
	String name;
	String contact_number;
	String vehicle_number;

	public String getName() {
		return name;
	}

	public String getContact_number() {
		return contact_number;
	}

	public String getVehicle_number() {
		return vehicle_number;
	}
}
