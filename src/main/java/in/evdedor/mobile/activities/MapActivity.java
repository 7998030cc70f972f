/*
 * Shows where the vehicle for one booking currently is, on a full-screen map. Each time the
 * activity resumes it checks connectivity, asks the API for the device location using the stored
 * auth key and the booking id from the launching intent, and parses the JSON reply with Gson. The
 * parsed coordinates are stored in the latitude and longitude fields. Only then does loadMap
 * prepare the map and addMarker draw a marker and move the camera to those fields. Network errors,
 * parse errors and unsuccessful replies show an information dialog instead of updating the map.
 */
package in.evdedor.mobile.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import in.evdedor.mobile.Utils.Finals;
import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobile.apimanager.APIListener;
import in.evdedor.mobile.apimanager.APIManager;
import in.evdedor.mobile.models.VehicleLocation;
import in.evdedor.mobilebooking.R;

public class MapActivity extends Activity {
    Button btnClose;
    GoogleMap googleMap;


    TextView title;
    ProgressDialog mProgressDialog;
    // latitude
    double latitude = 0.0;
    // longitude
    double longitude = 0.0;

    /**
     * Stays empty when the intent carries no bookingId extra, and in that case it is sent to the
     * location request unchanged.
     */
    String bookingId = "";
    Location currentLocation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or Android throws when
        // the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_dialog_place_map);
        btnClose = (Button) findViewById(R.id.btn_map_close);
        title = (TextView) findViewById(R.id.txt_map_title);

        // Runs after setContentView and stretches the window to fill the screen in both
        // directions, whatever size the layout or theme would otherwise give it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);


        // Checking hasExtra first means getExtras() is only read when an extras bundle with this
        // key exists.
        if(getIntent().hasExtra("bookingId")) {

            bookingId = getIntent().getExtras().getString("bookingId");
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // The fetch lives in onResume rather than onCreate, so the position is requested again
        // each time the screen returns to the foreground. When offline, only the dialog is shown
        // and any map already drawn keeps its old marker.
        if(Utils.checkInternetConnection(MapActivity.this)) {
            getCurrentVehicleLocation();
        } else {
            Utils.showInformationDialog(MapActivity.this, "Your internet connection is lost. Please check and try again.");
        }
        super.onResume();
    }

    private void getCurrentVehicleLocation() {
        UserManager manager = UserManager.getManager(MapActivity.this);
        String authKey = manager.getAUTH_KEY();
        APIManager apiManager = new APIManager(MapActivity.this);
        // A new dialog is created on every fetch, and the field always points at the latest one so
        // that the callbacks below dismiss the right dialog.
        mProgressDialog = new ProgressDialog(MapActivity.this);
        mProgressDialog.setMessage("Get vehicle Location...");

        // The dialog shown in onStart is dismissed in both completion callbacks, so it never stays
        // up whether the request succeeds or fails.
        apiManager.vehicleLocationApi(authKey, bookingId , Finals.API_GET_DEVICE_LOCATION, new APIListener() {
            @Override
            public void onStart() {
                mProgressDialog.show();
            }

            @Override
            public void onCompleteWithError(String errorMessage) {
                mProgressDialog.dismiss();
                Utils.showInformationDialog(MapActivity.this, "Unable to connect to server. Please check your internet connection.");
            }

            @Override
            public void onComplete(String response) {
                mProgressDialog.dismiss();
                Log.e("Vehicle", response);
                Gson gson = new Gson();
                try {
                    // The server sends the coordinates as strings. For example, "12.97" parses to
                    // 12.97. A null or non-numeric value makes parseDouble throw, which the catch
                    // below turns into the communication-error dialog, and loadMap is then not
                    // reached.
                    VehicleLocation vehicleLocation = gson.fromJson(response, VehicleLocation.class);
                    if(vehicleLocation != null && vehicleLocation.isSuccess()) {
                        latitude = Double.parseDouble(vehicleLocation.data.getLatitude());
                        longitude = Double.parseDouble(vehicleLocation.data.getLongitude());
                        loadMap();
                    } else {
                        Utils.showInformationDialog(MapActivity.this, "Unable to load map");
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    Utils.showInformationDialog(MapActivity.this, "Server Communication error.");
                }
            }
        });
    }


    /**
     * Fetches the map from the fragment only on the first load and keeps it in googleMap for later
     * resumes. The UI settings are applied on every load. The marker step runs last, because it
     * needs the coordinates stored by the response handler.
     */
    private void loadMap() {
        try {
            if (googleMap == null) {
                googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                        R.id.faremeter_frag_map)).getMap();

                // check if map is created successfully or not
                if (googleMap == null) {
                    Toast.makeText(MapActivity.this,
                            "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                            .show();
                }

            }

            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // Enable location
            googleMap.setMyLocationEnabled(true);

            // disable zoom controls
            googleMap.getUiSettings().setZoomControlsEnabled(false);

            // enable My location button

            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

            // enable compass
            googleMap.getUiSettings().setCompassEnabled(true);

            // enable rotate gesture
            googleMap.getUiSettings().setRotateGesturesEnabled(true);

            // enable zooom gestures
            googleMap.getUiSettings().setZoomGesturesEnabled(true);

            addMarker();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Places the single vehicle marker at the stored latitude and longitude, using the launcher
     * icon and the title "Current Location".
     */
    private void addMarker() {
        if (googleMap != null) {
            // The map is reused on every resume, so the last position's marker goes first.
            googleMap.clear();
            MarkerOptions markerOptions = new MarkerOptions();

            markerOptions
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher))
                    .title("Current Location")
                    .position(new LatLng(latitude, longitude));

            googleMap.addMarker(markerOptions);
        }
        // The camera targets the same coordinates as the marker, at a fixed zoom of 12, and
        // animates there rather than jumping.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude)).zoom(12).build();

        googleMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }

}
