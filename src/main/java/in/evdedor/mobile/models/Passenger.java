/*
 * Two package-private fields with no accessors, so code outside this package cannot read them
 * directly.
 */
package in.evdedor.mobile.models;

/**
 * One traveller of a booking; gender is "f" or "m".
 */
public class Passenger {
	String name;
	String gender;
}
