/*
 * Wraps the status and message held by SimpleResponse together with a Data payload of four
 * GenericType lists: vehicle type, taxi type, travel type and locations. The two-argument
 * constructor leaves data null, so reading the lists through getData needs a null check.
 */
package in.evdedor.mobile.models;

import java.util.ArrayList;

public class ResponseBookingMasterData extends SimpleResponse {
	public Data data;

    public ResponseBookingMasterData(String status, String message) {
		super(status, message);
	}

    public ResponseBookingMasterData(String status, String message, Data data) {
		super(status, message);
		this.data = data;
	}

    /**
     * Declared as a non-static inner class, so each Data holds a reference to an enclosing
     * ResponseBookingMasterData, and creating one with new needs that outer instance, as in
     * response.new Data(...).
     */
    public class Data{

		 ArrayList<GenericType> vehicle_type;
		 ArrayList<GenericType> taxi_type ;
		 ArrayList<GenericType> travel_type;
		 ArrayList<GenericType> locations;
		public Data(ArrayList<GenericType> vehicle_type, ArrayList<GenericType> taxi_type, ArrayList<GenericType> travel_type, ArrayList<GenericType> locations) {
			super();
			this.vehicle_type = vehicle_type;
			this.taxi_type = taxi_type;
			this.travel_type = travel_type;
			this.locations = locations;
		}
		public ArrayList<GenericType> getVehicle_type() {
			return vehicle_type;
		}
		public void setVehicle_type(ArrayList<GenericType> vehicle_type) {
			this.vehicle_type = vehicle_type;
		}
		public ArrayList<GenericType> getTaxi_type() {
			return taxi_type;
		}
		public void setTaxi_type(ArrayList<GenericType> taxi_type) {
			this.taxi_type = taxi_type;
		}
		public ArrayList<GenericType> getTravel_type() {
			return travel_type;
		}
		public void setTravel_type(ArrayList<GenericType> travel_type) {
			this.travel_type = travel_type;
		}
		public ArrayList<GenericType> getLocations() {
			return locations;
		}
		public void setLocations(ArrayList<GenericType> locations) {
			this.locations = locations;
		}


		
    }

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
    
    
}
