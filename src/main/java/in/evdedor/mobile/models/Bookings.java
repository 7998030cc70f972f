/*
 * Holds one booking as plain data: an identifier, a status string, a feedback flag, date and time
 * as text, start and finish places, a list of passengers, three type strings, a hire package and a
 * driver. The single constructor fills all thirteen fields at once, and each field has a matching
 * getter and setter. Nothing is validated, parsed or derived, so date and time stay exactly as the
 * strings that were passed in.
 */
package in.evdedor.mobile.models;

import java.util.ArrayList;

public class Bookings {
String booking_id;
String status;
/**
 * This is a primitive, so it can never be null, unlike every other field here, which are all
 * references.
 */
boolean feedback_completed;
String date;
String time;
Place place_start;
Place place_finish;
/**
 * The list reference is kept as given, and getPassengers returns that same list, so adding or
 * removing passengers through it changes this booking; null is stored as is.
 */
ArrayList<Passenger> passengers;
String vechicle_type;
String taxi_type;
String travel_type;
String hire_package;
Driver driver;

/**
 * There is no no-argument constructor, so creating a Bookings with new requires all thirteen
 * values in this order; null is accepted for any reference argument.
 */
public Bookings(String booking_id, String status, boolean feedback_completed, String date, String time, Place place_start, Place place_finish, ArrayList<Passenger> passengers, String vechicle_type, String taxi_type, String travel_type, String hire_package, Driver driver) {
    this.booking_id = booking_id;
    this.status = status;
    this.feedback_completed = feedback_completed;
    this.date = date;
    this.time = time;
    this.place_start = place_start;
    this.place_finish = place_finish;
    this.passengers = passengers;
    this.vechicle_type = vechicle_type;
    this.taxi_type = taxi_type;
    this.travel_type = travel_type;
    this.hire_package = hire_package;
    this.driver = driver;
}


    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isFeedback_completed() {
        return feedback_completed;
    }

    public void setFeedback_completed(boolean feedback_completed) {
        this.feedback_completed = feedback_completed;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Place getPlace_start() {
        return place_start;
    }

    public void setPlace_start(Place place_start) {
        this.place_start = place_start;
    }

    public Place getPlace_finish() {
        return place_finish;
    }

    public void setPlace_finish(Place place_finish) {
        this.place_finish = place_finish;
    }

    public ArrayList<Passenger> getPassengers() {
        return passengers;
    }

    /**
     * Replaces the list reference without copying, so later changes to the caller's list show up
     * here too.
     */
    public void setPassengers(ArrayList<Passenger> passengers) {
        this.passengers = passengers;
    }

    public String getVechicle_type() {
        return vechicle_type;
    }

    public void setVechicle_type(String vechicle_type) {
        this.vechicle_type = vechicle_type;
    }

    public String getTaxi_type() {
        return taxi_type;
    }

    public void setTaxi_type(String taxi_type) {
        this.taxi_type = taxi_type;
    }

    public String getTravel_type() {
        return travel_type;
    }

    public void setTravel_type(String travel_type) {
        this.travel_type = travel_type;
    }

    public String getHire_package() {
        return hire_package;
    }

    public void setHire_package(String hire_package) {
        this.hire_package = hire_package;
    }

    

}
