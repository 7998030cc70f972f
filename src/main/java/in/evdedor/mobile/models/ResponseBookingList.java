/*
 * The bookings sit under data, so callers reach them as data.getBookings(), after isSuccess
 * confirms the reply.
 */
package in.evdedor.mobile.models;

import java.util.ArrayList;

public class ResponseBookingList extends SimpleResponse {
	public Data data;

	public ResponseBookingList(String status, String message) {
		super(status, message);
	}

	public class Data {
		/**
		 * The field name must match the reply's JSON key for name-based mapping to fill it.
		 */
		ArrayList<Bookings> bookings;

		public ArrayList<Bookings> getBookings() {
			return bookings;
		}
	}
}
