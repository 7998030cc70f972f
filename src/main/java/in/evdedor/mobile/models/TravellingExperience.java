/*
 * Holds six int ratings for service, behavior, uniform, readiness, route knowledge and driving,
 * each with a getter and setter and no range check. Three constructors cover a blank set, the
 * first three ratings only, or all six.
 */
package in.evdedor.mobile.models;

public class TravellingExperience {
    int rating_service;
    int rating_behavior;
    int rating_uniform;
    int rating_readiness;
    int rating_route_knowledge;
    int rating_driving;

    /**
     * Feedback's one-argument constructor uses this for a blank form; the explicit zeros match
     * Java's default int value, so the result is the same as leaving the fields unset.
     */
    public TravellingExperience(){
        rating_service = 0;
        rating_behavior = 0;
        rating_uniform = 0;
        rating_readiness = 0;
        rating_route_knowledge = 0;
        rating_driving = 0;
    }

    public int getRating_readiness() {
        return rating_readiness;
    }

    public void setRating_readiness(int rating_readiness) {
        this.rating_readiness = rating_readiness;
    }

    public int getRating_route_knowledge() {
        return rating_route_knowledge;
    }

    public void setRating_route_knowledge(int rating_route_knowledge) {
        this.rating_route_knowledge = rating_route_knowledge;
    }

    public int getRating_driving() {
        return rating_driving;
    }

    public void setRating_driving(int rating_driving) {
        this.rating_driving = rating_driving;
    }

    /**
     * Sets only the first three ratings, and the other three keep the default 0. For example, new
     * TravellingExperience(4, 5, 3) reads back readiness, route knowledge and driving as 0, the
     * same as a blank set.
     */
    public TravellingExperience(int rating_service, int rating_behavior, int rating_uniform) {
        this.rating_service = rating_service;
        this.rating_behavior = rating_behavior;
        this.rating_uniform = rating_uniform;
    }

    public TravellingExperience(int rating_service, int rating_behavior, int rating_uniform, int rating_readiness, int rating_route_knowledge, int rating_driving) {
        this.rating_service = rating_service;
        this.rating_behavior = rating_behavior;
        this.rating_uniform = rating_uniform;
        this.rating_readiness = rating_readiness;
        this.rating_route_knowledge = rating_route_knowledge;
        this.rating_driving = rating_driving;
    }

    public int getRating_service() {
        return rating_service;
    }

    public void setRating_service(int rating_service) {
        this.rating_service = rating_service;
    }

    public int getRating_behavior() {
        return rating_behavior;
    }

    public void setRating_behavior(int rating_behavior) {
        this.rating_behavior = rating_behavior;
    }

    public int getRating_uniform() {
        return rating_uniform;
    }

    public void setRating_uniform(int rating_uniform) {
        this.rating_uniform = rating_uniform;
    }
}
