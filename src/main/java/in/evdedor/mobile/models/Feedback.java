/*
 * Collects feedback for one booking, identified by bookingId. It holds interior and exterior
 * cleanliness in a nested VehicleCleanliness, six ratings in a nested TravellingExperience, three
 * ratings kept directly, two int flags and two free-text answers. The one-argument constructor
 * builds a blank form with every rating at 0, both flags at 1 and empty text, ready to be filled
 * through the setters; the full constructor takes every value at once. Ratings are plain ints with
 * no range check, so any value set is kept.
 */
package in.evdedor.mobile.models;

public class Feedback {
    VehicleCleanliness vehicle_cleanliness;
    int rating_cc_services;
    int rating_fare_meter;

    int rating_time_management;
    int is_choose_again;
    int is_club_membership;
    TravellingExperience travelling_experience;
    String text_choose_again;
    String text_improve;
    String bookingId;

    /**
     * Both nested objects are created here with their own zero ratings, so the nested getters
     * return non-null objects on a blank form unless a setter later stores null.
     */
    public Feedback(String bookingId) {
        vehicle_cleanliness = new VehicleCleanliness();
        travelling_experience = new TravellingExperience();
        rating_cc_services = 0;
        rating_fare_meter = 0;
        rating_time_management = 0;
        // The two flags start at 1 rather than 0, so a form left untouched holds 1 for both while
        // every rating holds 0.
        is_choose_again = 1;
        is_club_membership = 1;
        text_choose_again = "";
        text_improve = "";
        this.bookingId = bookingId;
    }

    /**
     * The nested objects are stored as given rather than copied, so later changes to the caller's
     * VehicleCleanliness or TravellingExperience show in this feedback; null is accepted for them.
     */
    public Feedback(VehicleCleanliness vehicle_cleanliness, int rating_cc_services, int rating_fare_meter, int rating_time_management, int is_choose_again, int is_club_membership, TravellingExperience travelling_experience, String text_choose_again, String text_improve, String bookingId) {
        this.vehicle_cleanliness = vehicle_cleanliness;
        this.rating_cc_services = rating_cc_services;
        this.rating_fare_meter = rating_fare_meter;
        this.rating_time_management = rating_time_management;
        this.is_choose_again = is_choose_again;
        this.is_club_membership = is_club_membership;
        this.travelling_experience = travelling_experience;
        this.text_choose_again = text_choose_again;
        this.text_improve = text_improve;
        this.bookingId = bookingId;
    }

    public VehicleCleanliness getVehicle_cleanliness() {
        return vehicle_cleanliness;
    }

    public void setVehicle_cleanliness(VehicleCleanliness vehicle_cleanliness) {
        this.vehicle_cleanliness = vehicle_cleanliness;
    }

    public int getRating_cc_services() {
        return rating_cc_services;
    }

    public void setRating_cc_services(int rating_cc_services) {
        this.rating_cc_services = rating_cc_services;
    }

    public int getRating_fare_meter() {
        return rating_fare_meter;
    }

    public void setRating_fare_meter(int rating_fare_meter) {
        this.rating_fare_meter = rating_fare_meter;
    }

    public int getRating_time_management() {
        return rating_time_management;
    }

    public void setRating_time_management(int rating_time_management) {
        this.rating_time_management = rating_time_management;
    }

    public int getIs_choose_again() {
        return is_choose_again;
    }

    public void setIs_choose_again(int is_choose_again) {
        this.is_choose_again = is_choose_again;
    }

    public int getIs_club_membership() {
        return is_club_membership;
    }

    public void setIs_club_membership(int is_club_membership) {
        this.is_club_membership = is_club_membership;
    }

    public TravellingExperience getTravelling_experience() {
        return travelling_experience;
    }

    public void setTravelling_experience(TravellingExperience travelling_experience) {
        this.travelling_experience = travelling_experience;
    }

    public String getText_choose_again() {
        return text_choose_again;
    }

    public void setText_choose_again(String text_choose_again) {
        this.text_choose_again = text_choose_again;
    }

    public String getText_improve() {
        return text_improve;
    }

    public void setText_improve(String text_improve) {
        this.text_improve = text_improve;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }
}
