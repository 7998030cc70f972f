/*
 * Subclasses inherit the menu. onCreate attaches its layout behind the content, and onResume
 * configures the SlidingMenu, binds the three menu buttons to one shared listener, shows the
 * stored customer name and makes both title bar icons toggle the menu. Navigating from the menu
 * starts the chosen screen and usually finishes the current one. Logout wipes stored user data
 * through UserManager before returning to LoginActivity.
 */
package in.evdedor.mobile.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

import in.evdedor.mobilebooking.R;

/**
 *
 * Base activity that attaches the sliding menu as the behind view,
 * wires its buttons (book ticket, my bookings, logout) and lets the
 * title bar icons toggle the menu. Sub classes get the menu by
 * extending this class.
 */
public class SlidingMenuActivity extends SlidingActivity {

    SlidingMenu sm;
    Button btnMyBookings, btnBookTicket, btnLogout;
    SlidingMenuActivity act;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBehindContentView(R.layout.activity_sliding_menu);
        act = this;
    }

    /**
     * clearUser empties the stored preferences and drops the UserManager instance. CLEAR_TOP with
     * SINGLE_TOP reuses a LoginActivity already in the task and removes the screens above it.
     */
    protected void logOut() {
        UserManager userManager = UserManager
                .getManager(this);
        userManager.clearUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private int count = 0;

    /**
     * Choosing the screen that is already showing only toggles the menu. finish_me is false only
     * on MyBookingsActivity, so opening BookTicketStep1 from there keeps the bookings list in the
     * back stack, while any other screen is finished when it navigates away.
     */
    View.OnClickListener MenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int id = view.getId();
            boolean finish_me = true;
            //set finisher flag to false if the current activity is MyBookingsActivity
            if (SlidingMenuActivity.this instanceof MyBookingsActivity)
                finish_me = false;

            switch (id) {
                case R.id.btn_slide_menu_bookings:
                    if (SlidingMenuActivity.this instanceof MyBookingsActivity)
                        getSlidingMenu().toggle();
                    else {
                        Intent intent = new Intent(SlidingMenuActivity.this,
                                MyBookingsActivity.class);
                        // If a MyBookingsActivity already exists in the task, the activities above
                        // it are removed instead of stacking them under a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        if (finish_me)
                            finish();
                    }
                    break;
                case R.id.btn_slide_menu_bookticket:
                    if (SlidingMenuActivity.this instanceof BookTicketStep1)
                        getSlidingMenu().toggle();
                    else {
                        Intent intent2 = new Intent(SlidingMenuActivity.this,
                                BookTicketStep1.class);
                        startActivity(intent2);
                        if (finish_me)
                            finish();
                    }
                    break;

                case R.id.btn_slide_menu_logout:
                    logOut();
                    break;
            }

        }
    };

    @Override
    protected void onResume() {

        // Menu setup runs on every resume, not once, so listeners, the customer name and fonts are
        // applied again each time the screen comes back, for example after the stored name
        // changes.
        sm = getSlidingMenu();
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sm.setBehindOffset(100);
        btnMyBookings = (Button) sm.findViewById(R.id.btn_slide_menu_bookings);
        btnBookTicket = (Button) sm.findViewById(R.id.btn_slide_menu_bookticket);
        btnLogout = (Button) sm.findViewById(R.id.btn_slide_menu_logout);
        Button customerName = (Button) sm
                .findViewById(R.id.btn_sliding_menu_customername);
        btnMyBookings.setOnClickListener(MenuClickListener);
        btnBookTicket.setOnClickListener(MenuClickListener);
        btnLogout.setOnClickListener(MenuClickListener);
        UserManager userManager = UserManager.getManager(this);
        // An empty stored name, as after logout clears the preferences, falls back to a fixed
        // label instead of showing "Welcome " alone.
        if (userManager.getCUSTOMER_NAME().equals("")) {
            customerName.setText("Evdedor Booking");
        } else
            customerName
                    .setText("Welcome " + userManager.getCUSTOMER_NAME());

        // These icons are looked up in the subclass's content layout, not the menu, so each
        // subclass layout must contain both title bar images for the calls below to work.
        ImageView imgThreeLines = (ImageView) findViewById(R.id.img_titlebar_slidingmenu);
        ImageView imgTitleIcon = (ImageView) findViewById(R.id.img_titlebar_icon);

        imgThreeLines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sm.toggle();
            }
        });
        imgTitleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sm.toggle();
            }
        });

        Typeface tf = Typeface.createFromAsset(this.getAssets(),
                "font/oxygen_light.ttf");
        customerName.setTypeface(tf);
        btnMyBookings.setTypeface(tf);
        btnBookTicket.setTypeface(tf);
        btnLogout.setTypeface(tf);
        super.onResume();
    }

}
