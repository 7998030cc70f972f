package in.evdedor.mobilebooking;

public final class Manifest {
    /**
     * Constants for custom permission names, referenced from code as Manifest.permission.
     */
    public static final class permission {
        /**
          * The name of the permission that an application must have to receive the maps
          * message.
         */
        public final static String MAPS_RECEIVE = "in.evdedor.mobile.permission.MAPS_RECEIVE";
    }
}
