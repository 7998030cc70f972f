/*
 * Read-only pair of an id and a display name. The id is kept as a string even where it looks
 * numeric.
 */
package in.evdedor.mobile.models;

/**
 * One entry of a server list (vehicle type, taxi type, location): its id and display name.
 */
public class GenericType {
	String id;
	String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
