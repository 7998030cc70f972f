/*
 * Describes a trip as plain data: date and time as strings, three type strings, a hire package,
 * start and finish places, and a passenger. It carries the same trip details as Bookings but
 * without an id, status, feedback flag or driver. The constructor fills all nine fields with no
 * validation.
 */
package in.evdedor.mobile.models;

public class Trip {
    String date;
    String time;
    String vechicle_type;
    String taxi_type;
    String travel_type;
    String hire_package;
    Place place_start;
    Place place_finish;
    /**
     * Holds a single Passenger, where Bookings keeps an ArrayList of them, so moving data between
     * the two means wrapping the passenger in a list or picking one out of it.
     */
    Passenger passengers;


    /**
     * Values are stored as given, in the listed order; null is accepted for every argument, and no
     * default is filled in.
     */
    public Trip(String date, String time, String vechicle_type, String taxi_type, String travel_type, String hire_package, Place place_start, Place place_finish, Passenger passengers) {
        this.date = date;
        this.time = time;
        this.vechicle_type = vechicle_type;
        this.taxi_type = taxi_type;
        this.travel_type = travel_type;
        this.hire_package = hire_package;
        this.place_start = place_start;
        this.place_finish = place_finish;
        this.passengers = passengers;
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

    public Passenger getPassengers() {
        return passengers;
    }

    public void setPassengers(Passenger passengers) {
        this.passengers = passengers;
    }
}
