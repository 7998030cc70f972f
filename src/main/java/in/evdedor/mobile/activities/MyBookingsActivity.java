/*
 * Lists the user's bookings under three tabs: Pending, Confirmed and Completed. Creating the
 * screen fetches the booking list for tab 0, and each tab tap fetches the whole list from the
 * server again. On a successful reply the parsed list is kept in responseBookings. updateListview
 * turns the tab index into a status label, setListItems filters the full list by that label into
 * bookingArrayList, and a new MyBookingsAdapter shows that list. Item clicks read bookingArrayList
 * by position, so it must match what the adapter shows. Leaving the screen with back takes two
 * presses within two seconds.
 */
package in.evdedor.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import in.evdedor.mobile.Utils.Finals;
import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobile.adapter.MyBookingsAdapter;
import in.evdedor.mobile.apimanager.APIListener;
import in.evdedor.mobile.apimanager.APIManager;
import in.evdedor.mobile.models.Bookings;
import in.evdedor.mobile.models.ResponseBookingList;
import in.evdedor.mobilebooking.R;

import java.util.ArrayList;

public class MyBookingsActivity extends SlidingMenuActivity implements View.OnClickListener{
    TextView noDataMessage, title;
    ListView bookingList;
    /**
     * Rows for the current tab only. The same list object is cleared and refilled on each filter
     * and handed to each new adapter, which keeps click positions in step with the displayed rows.
     */
    ArrayList<Bookings> bookingArrayList = new ArrayList<Bookings>();
    ProgressDialog mProgressDialog;
    /**
     * The status text matched against each booking, compared ignoring case, and also shown in the
     * "No ... Bookings available." message.
     */
    String statusTag = "Pending";
    int statusId = 0;
    Button btnPending, btnCompleted, btnConfirmed;
    ArrayList<ArrayList<Bookings>> listBookings;
    boolean isFirst = true;
    ImageView imgTabSelector1, imgTabSelector2, imgTabSelector3;
    /**
     * The last parsed server reply. It is null until the first reply arrives, and the filter loop
     * checks for that.
     */
    ResponseBookingList responseBookings = null;

    /**
     * Set by the first back press and cleared two seconds later by a posted runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bookings_list);
        // The completion callback uses bookingList and noDataMessage, which are assigned further
        // down, so those views must be in place before any response is handled.
        getBookingsData(0);

        View view = findViewById(R.id.titlebar);
        title = (TextView) view.findViewById(R.id.txt_title);
        title.setText("My Bookings");

        Button imgBookTicket = (Button) view.findViewById(R.id.img_search);
        imgBookTicket.setText("Book Evdedor");
        imgBookTicket.setVisibility(View.VISIBLE);

        bookingList = (ListView) findViewById(R.id.mybooking_listview);
        bookingList.setEmptyView(findViewById(R.id.empty));
        noDataMessage = (TextView) findViewById(R.id.dialog_descpn);
        //setting select views...
        imgTabSelector1 = (ImageView) findViewById(R.id.img_tab_select1);
        imgTabSelector2 = (ImageView) findViewById(R.id.img_tab_select2);
        imgTabSelector3 = (ImageView) findViewById(R.id.img_tab_select3);

        btnPending = (Button) findViewById(R.id.btn_pending);
        btnCompleted = (Button) findViewById(R.id.btn_completed);
        btnConfirmed = (Button) findViewById(R.id.btn_confirmed);

        // Starts with the Pending tab highlighted, matching the tab 0 fetch started above.
        btnPending.setSelected(true);
        btnPending.setTextColor(Color.WHITE);

        btnPending.setOnClickListener(this);
        btnCompleted.setOnClickListener(this);
        btnConfirmed.setOnClickListener(this);

        imgBookTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // go to search option
                Intent ticketintent = new Intent(MyBookingsActivity.this, BookTicketStep1.class);
                startActivity(ticketintent);
            }
        });
        setTypeFace();

    }

    private void setTypeFace() {
        Typeface type = Typeface.createFromAsset(getAssets(), "font/oxygen_light.ttf");
        title.setTypeface(type);
        btnPending.setTypeface(type);
        btnConfirmed.setTypeface(type);
        btnCompleted.setTypeface(type);
    }

    /**
     * Maps tab index 0, 1 or 2 to the label "Pending", "Confirmed" or "Completed" and then
     * filters. For example, pos 1 sets statusTag to "Confirmed". Any other index leaves both the
     * label and the list unchanged.
     */
    private void updateListview(int pos) {

        switch (pos) {
            case 0:
                statusTag = "Pending";
                statusId = 0;
                setListItems(pos);
                break;
            case 1:
                statusTag = "Confirmed";
                statusId = 1;
                setListItems(pos);
                break;
            case 2:
                statusTag = "Completed";
                statusId = 2;
                setListItems(pos);
                break;

            default:
                break;
        }

    }

    /**
     * Rebuilds bookingArrayList from the full server list for the chosen tab. The Pending tab also
     * takes bookings whose status is "Waiting for Approval". For example, with statuses [pending,
     * Confirmed, Waiting for Approval], pos 0 yields two rows and pos 1 yields one. The empty
     * message is made visible whenever any booking fails to match.
     */
    private void setListItems(int pos) {

        bookingArrayList.clear();
        noDataMessage.setText("No "+statusTag+" Bookings available.");


        // The null check sits in the loop condition, so with no parsed reply the loop runs zero
        // times and the list stays empty.
        for (int i = 0; responseBookings != null && i < responseBookings.data.getBookings().size(); i++) {
            if(pos == 0) {
                if(responseBookings.data.getBookings().get(i).getStatus().equalsIgnoreCase(statusTag) ||
                        responseBookings.data.getBookings().get(i).getStatus().equalsIgnoreCase("Waiting for Approval")) {
                    bookingArrayList.add(responseBookings.data.getBookings().get(i));
                    Log.e("BOOKINGS", " fill listview :   "+responseBookings.data.getBookings().get(i).getStatus());
                } else {
                    noDataMessage.setVisibility(View.VISIBLE);
                }

            } else {
                if (responseBookings.data.getBookings().get(i).getStatus().equalsIgnoreCase(statusTag)) {
                    bookingArrayList.add(responseBookings.data.getBookings().get(i));
                    Log.e("BOOKINGS", " fill listview :   "+responseBookings.data.getBookings().get(i).getStatus());
                } else {
                    noDataMessage.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the tapped booking to the detail screen through Utils.setBookingSelected rather
        // than intent extras. The tap position indexes bookingArrayList, which backs the current
        // adapter.
        bookingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                Bookings selectedBookData = bookingArrayList.get(pos);
                Log.e("Booking", ""+selectedBookData);
                Utils.setBookingSelected(selectedBookData);
                Intent intent = new Intent(MyBookingsActivity.this, BookingDetailedView.class);
                startActivity(intent);
            }
        });
    }

    /**
     * position is final so that the callback can filter for the tab that started this fetch.
     */
    private void getBookingsData(final int position) {
        UserManager manager = UserManager.getManager(MyBookingsActivity.this);
        String authKey = manager.getAUTH_KEY();

        APIManager apiManager = new APIManager(MyBookingsActivity.this);
        mProgressDialog = new ProgressDialog(MyBookingsActivity.this);
        mProgressDialog.setMessage("Loading Bookings...");
        // Not cancelable, so the user cannot dismiss the dialog while the list is loading.
        mProgressDialog.setCancelable(false);

        apiManager.bookingMasterDataApi(authKey, Finals.API_GET_BOOKINGS, new APIListener() {

            @Override
            public void onStart() {
                mProgressDialog.show();
            }

            @Override
            public void onComplete(String response) {
                Log.e("RESPONSE", response.toString());
                mProgressDialog.dismiss();

                Gson gson = new Gson();
                try {
                    responseBookings = gson.fromJson(response, ResponseBookingList.class);
                    if (responseBookings != null && responseBookings.isSuccess()) {

                        // A fresh adapter is built after each filter, so the list shows only the
                        // tab that was just fetched.
                        updateListview(position);

                        MyBookingsAdapter adapter = new MyBookingsAdapter(MyBookingsActivity.this, R.id.mybooking_listview, R.id.txt_place_details, bookingArrayList);
                        bookingList.setAdapter(adapter);

                        isFirst = false;
                    } else {
                        // For an unsuccessful reply, a new empty layout is inflated, added to the
                        // list's parent and made the list's empty view. The server's message is
                        // then shown as a toast.
                        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
                        ViewGroup listContainer = (ViewGroup) bookingList.getParent();
                        listContainer.addView(emptyView);
                        bookingList.setEmptyView(emptyView);
                        Toast.makeText(MyBookingsActivity.this, responseBookings.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A parse failure leaves the list as it was and shows the no-bookings message
                    // for the current label.
                    e.printStackTrace();
                    noDataMessage.setVisibility(View.VISIBLE);
                    noDataMessage.setText("No "+statusTag+" Bookings available.");
                }

            }

            @Override
            public void onCompleteWithError(String error) {
                mProgressDialog.dismiss();
                Utils.showInformationDialog(MyBookingsActivity.this, "Unable to connect to server. Please check your internet connection.");
            }

        });
    }


    @Override
    public void onBackPressed() {
        // The result code 56 is set on every back press, including the first one that only shows
        // the toast.
        setResult(56);

        // A second press while the flag is still set finishes the activity through the default
        // back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The flag is cleared after 2000 ms. For example, presses at 0 s and 1.5 s exit the
        // screen, while presses at 0 s and 2.5 s each just show the toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);


    }

    /**
     * Each tab first clears all highlights, then marks itself and refetches the full list for its
     * index. When offline, the new tab is highlighted but the list keeps the previous tab's rows.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pending) {
            resetTabView();
            btnPending.setTextColor(Color.WHITE);
            btnPending.setSelected(true);
            imgTabSelector1.setVisibility(View.VISIBLE);
            if(Utils.checkInternetConnection(MyBookingsActivity.this)) {
                getBookingsData(0);
            } else {
                Utils.showInformationDialog(MyBookingsActivity.this, "Your internet connection is lost. Please check and try again.");
            }
        } else if (v.getId() == R.id.btn_confirmed) {
            resetTabView();
            btnConfirmed.setTextColor(Color.WHITE);
            btnConfirmed.setSelected(true);
            imgTabSelector2.setVisibility(View.VISIBLE);
            if(Utils.checkInternetConnection(MyBookingsActivity.this)) {
                getBookingsData(1);
            } else {
                Utils.showInformationDialog(MyBookingsActivity.this, "Your internet connection is lost. Please check and try again.");
            }
        } else if (v.getId() == R.id.btn_completed) {
            resetTabView();
            btnCompleted.setTextColor(Color.WHITE);
            btnCompleted.setSelected(true);
            imgTabSelector3.setVisibility(View.VISIBLE);
            if(Utils.checkInternetConnection(MyBookingsActivity.this)) {
                getBookingsData(2);
            } else {
                Utils.showInformationDialog(MyBookingsActivity.this, "Your internet connection is lost. Please check and try again.");
            }
        }

    }

    /**
     * Returns all three tabs to the unselected look: black text, not selected and indicator
     * hidden. The tapped tab then re-marks itself.
     */
    private void resetTabView() {
        btnCompleted.setTextColor(Color.BLACK);
        btnPending.setTextColor(Color.BLACK);
        btnConfirmed.setTextColor(Color.BLACK);

        btnPending.setSelected(false);
        btnConfirmed.setSelected(false);
        btnCompleted.setSelected(false);

        imgTabSelector1.setVisibility(View.GONE);
        imgTabSelector2.setVisibility(View.GONE);
        imgTabSelector3.setVisibility(View.GONE);
    }


}
