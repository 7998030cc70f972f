/*
 * Holds two int ratings, interior and exterior, with no range check; the no-argument constructor
 * starts both at 0, which is how Feedback's blank form builds its cleanliness entry.
 */
package in.evdedor.mobile.models;

public class VehicleCleanliness {
    int rating_interior;
    int rating_exterior;

    public VehicleCleanliness(){
        rating_interior = 0;
        rating_exterior = 0;
    }

    public VehicleCleanliness(int rating_interior, int rating_exterior) {
        this.rating_interior = rating_interior;
        this.rating_exterior = rating_exterior;
    }

    public int getRating_interior() {
        return rating_interior;
    }

    public void setRating_interior(int rating_interior) {
        this.rating_interior = rating_interior;
    }

    public int getRating_exterior() {
        return rating_exterior;
    }

    public void setRating_exterior(int rating_exterior) {
        this.rating_exterior = rating_exterior;
    }
}
