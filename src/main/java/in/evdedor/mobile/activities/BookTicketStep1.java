/*
 * Collects the details of a single-passenger trip and submits it as a booking. On creation it
 * fetches vehicle types, taxi types and locations through APIManager and fills three spinners. The
 * user picks the date and time in dialogs, and the start and finish places in
 * BookTicketSelectPlace, which come back through onActivityResult. Proceed runs
 * checkMandatoryFieldNull. If that passes and the network is up, setBookingDataObject builds the
 * JSON request in Utils.jsonBookTicketObject and addBookingData posts it; if it fails,
 * validateField flags the first failing field. responseMaster must be loaded before a request is
 * built, and selectedCalendarDate collects the date and then the time for the future-time check.
 */
package in.evdedor.mobile.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;

import in.evdedor.mobile.Utils.Finals;
import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobile.apimanager.APIListener;
import in.evdedor.mobile.apimanager.APIManager;
import in.evdedor.mobile.models.GenericType;
import in.evdedor.mobile.models.Passenger;
import in.evdedor.mobile.models.Place;
import in.evdedor.mobile.models.ResponseBookTicket;
import in.evdedor.mobile.models.ResponseBookingMasterData;
import in.evdedor.mobilebooking.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Booking screen that holds all form state in fields and acts as the single click listener for the
 * buttons, the place fields and the date and time rows.
 */
public class BookTicketStep1 extends SlidingMenuActivity implements View.OnClickListener{
	TextView title,txtBookingStartPointValue,txtBookingEndPointValue,txtTime,txtDate;
	EditText txtBookingStartPointSelect,txtBookingEndPointSelect;
	Button btnBookingCancel,btnBookingProceed,btnBookingDate,btnBookingTime;
	Spinner spnBookingVehicleList,spnBookingTaxiList,spnBookingLocations;
	EditText edtBookingPassengerName;
	CheckBox checkGender;
	LinearLayout layoutDate,layoutTime;
	ScrollView scrlView;
	/**
	 * dateFlag and timeFlag record whether a date and a time count as chosen; onCreate sets
	 * dateFlag to today, while timeFlag becomes true only in the time dialog callback.
	 */
	private boolean dateFlag=false;
	private boolean timeFlag=false;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	/**
	 * Date sent to the server as year-month-day without zero padding, so month 3 and day 5 end in
	 * "-3-5".
	 */
	private String selectedDate="";
	/**
	 * Time sent to the server as 24-hour hour:minute, with the minute padded to two digits and the
	 * hour not padded.
	 */
	private String selectedTime="";
	private Calendar cal;
	ProgressDialog mProgressDialog;
	/**
	 * Filled by the master-data callback; setBookingDataObject indexes its three lists by spinner
	 * position, so the spinner order must match these lists.
	 */
	ResponseBookingMasterData responseMaster;
	/**
	 * Assigned "f" in setBookingDataObject when the gender box is unchecked;
	 * checkMandatoryFieldNull already requires that box unchecked, so every request built carries
	 * "f".
	 */
	String gender;
	ArrayList<Passenger> passengerList=new ArrayList<Passenger>();
	/****A flag to get true if Passenger is a female  ******/
	boolean isFemalePresent=false;
	
	/**
	 * Starts as the current moment; the date dialog overwrites its day, month and year, and the
	 * time dialog overwrites its hour, minute and second; checkIsDateAfter compares it with now.
	 */
	Calendar selectedCalendarDate;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_book_travel);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
	    title=(TextView)findViewById(R.id.titlebar).findViewById(R.id.txt_title);
	    title.setText("Book Evdedor");
	    
	    txtBookingStartPointSelect=(EditText)findViewById(R.id.txt_booking_start_place);
	    txtBookingEndPointSelect=(EditText)findViewById(R.id.txt_booking_destination);
	    txtBookingStartPointValue=(TextView)findViewById(R.id.txt_booking_start_value);
	    txtBookingEndPointValue=(TextView)findViewById(R.id.txt_booking_destination_value);
	    txtDate=(TextView)findViewById(R.id.txt_date);
	    txtTime=(TextView)findViewById(R.id.txt_time);
	    btnBookingCancel=(Button)findViewById(R.id.btn_booking_cancel);
	    btnBookingProceed=(Button)findViewById(R.id.btn_booking_proceed);
	    btnBookingDate=(Button)findViewById(R.id.btn_booking_date);
	    btnBookingTime=(Button)findViewById(R.id.btn_booking_time);
	    spnBookingVehicleList=(Spinner)findViewById(R.id.spn_booking_vehicle_list);
	    spnBookingTaxiList=(Spinner)findViewById(R.id.spn_booking_taxi_list);
	    spnBookingLocations=(Spinner)findViewById(R.id.spn_booking_location_list);
	    edtBookingPassengerName=(EditText)findViewById(R.id.edt_booking_passenger_name);
	    checkGender=(CheckBox)findViewById(R.id.chk_passenger_gender);
	    layoutDate=(LinearLayout)findViewById(R.id.layout_date);
	    layoutTime=(LinearLayout)findViewById(R.id.layout_time);
	    scrlView=(ScrollView)findViewById(R.id.scrlView);
	    
	    
	    /******Calling the Booking Master API *********/
	    getBookingMasterData();
	    selectedCalendarDate=Calendar.getInstance();
	    // This snapshot seeds the picker's initial values. Calendar months are 0-based, so month+1
	    // is used both for display and for selectedDate.
	    cal=Calendar.getInstance();
		day=cal.get(Calendar.DAY_OF_MONTH);
		month=cal.get(Calendar.MONTH);
		year=cal.get(Calendar.YEAR); 
		hour=cal.get(Calendar.HOUR_OF_DAY);
		minute=cal.get(Calendar.MINUTE);
		// Stored form is year-month-day for the server; the shown form on the next line is
		// day-month-year.
		selectedDate=year+"-"+(month+1)+"-"+day;
		txtDate.setText(day+"-"+(month+1)+"-"+year);
		txtTime.setText("");
		// Today counts as a chosen date, so the date check passes without the dialog being opened.
		dateFlag=true;
	    
	    setTypeFace();
		 btnBookingCancel.setOnClickListener(this);
		 btnBookingProceed.setOnClickListener(this);
		 btnBookingDate.setOnClickListener(this);
		 btnBookingTime.setOnClickListener(this);
		 txtBookingStartPointSelect.setOnClickListener(this);
		 txtBookingStartPointValue.setOnClickListener(this);
		 txtBookingEndPointSelect.setOnClickListener(this);
		 txtBookingEndPointValue.setOnClickListener(this);
		 layoutDate.setOnClickListener(this);
		 layoutTime.setOnClickListener(this);
		 btnBookingDate.requestFocus();
	    }

		/**
		 * Loads the font from assets and applies it to the title, the form fields, the buttons and
		 * the section labels.
		 */
		private void setTypeFace(){
	    	Typeface tf = Typeface.createFromAsset(getAssets(), "font/oxygen_light.ttf");
	    	title.setTypeface(tf);
	    	btnBookingCancel.setTypeface(tf);
	    	btnBookingProceed.setTypeface(tf);
	    	txtBookingStartPointSelect.setTypeface(tf);
	    	txtBookingStartPointValue.setTypeface(tf);
	    	txtBookingEndPointSelect.setTypeface(tf);
	    	txtBookingEndPointValue.setTypeface(tf);
	    	btnBookingDate.setTypeface(tf);
	    	edtBookingPassengerName.setTypeface(tf);
	    	txtDate.setTypeface(tf);
	    	txtTime.setTypeface(tf);
	    	
	    	TextView dateTitle=(TextView)findViewById(R.id.txt_date_title);
	    	dateTitle.setTypeface(tf);
	    	TextView timeTitle=(TextView)findViewById(R.id.txt_time_title);
	    	timeTitle.setTypeface(tf);
	    	TextView vehicleTitle=(TextView)findViewById(R.id.txt_vehicle_title);
	    	vehicleTitle.setTypeface(tf);
	    	TextView typeTitle=(TextView)findViewById(R.id.txt_type_title);
	    	typeTitle.setTypeface(tf);
	    	TextView placeTitle=(TextView)findViewById(R.id.txt_place);
	    	placeTitle.setTypeface(tf);
	    	TextView passengerTitle=(TextView)findViewById(R.id.txt_passenger);
	    	passengerTitle.setTypeface(tf);
	    }
		
		/*******A method to validate the Mandatory field of the Book Ticket Activity, 
		 * errors are being set accordingly*************/
		
		private void validateField()
		{
			
			// Reports only the first failing check, in this order: location, date, time, vehicle,
			// taxi, name, gender box, start, finish, future time. Position 0 is the "Select
			// location" entry added by setLocationList; the selected view is cast to TextView
			// because simple_spinner_item is a TextView.
			if(spnBookingLocations.getSelectedItemPosition()==0)
    		{
				scrlView.fullScroll(ScrollView.FOCUS_UP);
    			TextView errorText = (TextView)spnBookingLocations.getSelectedView();
    			errorText.setError("Please select location");
    			errorText.requestFocus();
    			
    		}
			else if(dateFlag!=true)
			{
				scrlView.fullScroll(ScrollView.FOCUS_UP);
				btnBookingDate.setError("Please select a date");
				btnBookingDate.requestFocus();
				
			}
			else if(timeFlag!=true)
			{
				scrlView.fullScroll(ScrollView.FOCUS_UP);
				btnBookingTime.setError("Please select a time");
				btnBookingTime.requestFocus();
			}
			
			else if(spnBookingVehicleList.getSelectedItemPosition()<0)
			{
				Toast.makeText(this, "Please select a vehicle type", Toast.LENGTH_SHORT).show();
				
			}
			else if(spnBookingTaxiList.getSelectedItemPosition()<0)
			{
				Toast.makeText(this, "Please select a taxi type", Toast.LENGTH_SHORT).show();
				
			}
			
			
			
			else if(edtBookingPassengerName.getText().toString().trim().equals(""))
			{
				edtBookingPassengerName.setError("Please enter passenger name.");
			}	
			
			else if(checkGender.isChecked())
			{
				Toast.makeText(this, "Passenger should be a female.", Toast.LENGTH_SHORT).show();
				checkGender.setError("Passenger should be a female.");
			}
			else if(startPlaceObj==null)
			{
				// TextView.setError with a Drawable requires the icon to have bounds already set,
				// so the icon is sized to its intrinsic width and height first.
				Drawable icon = getResources().getDrawable( R.drawable.icon_warning );
				int h = icon.getIntrinsicHeight();
				int w = icon.getIntrinsicWidth();
				icon.setBounds( 0, 0, w, h );
				txtBookingStartPointSelect.setError("Please select start point and Landmark", icon);
			}
			else if(finishPlaceObj==null)
			{
				Drawable icon = getResources().getDrawable( R.drawable.icon_warning );
				int h = icon.getIntrinsicHeight();
				int w = icon.getIntrinsicWidth();
				icon.setBounds( 0, 0, w, h );
				txtBookingEndPointSelect.setError("Please select end point and Landmark",icon);
			}
			
			
			else if(checkIsDateAfter()==false)
			{
				btnBookingTime.setError("Please select a furture date and time");
				btnBookingTime.requestFocus();
			}
			
		}
		/****A method to check if all the fields are filled******/
		private boolean checkMandatoryFieldNull()
		{
			if(dateFlag==true && timeFlag==true &&  (startPlaceObj!=null)     &&  (finishPlaceObj!=null)
					&& !edtBookingPassengerName.getText().toString().trim().equals("") &&  !checkGender.isChecked()
					&& spnBookingVehicleList.getSelectedItemPosition()>=0 && spnBookingTaxiList.getSelectedItemPosition()>=0 && spnBookingLocations.getSelectedItemPosition()>0
					&& checkIsDateAfter())
			{
				return true;
			}
			return false;
			
		}
	    @Override
		public void onClick(View v) {
	    	if(v.getId()==R.id.btn_booking_cancel)
			{	
	    		finish();
			}
	    	else if(v.getId()==R.id.btn_booking_proceed)
	    	{
	    		// Proceed builds and sends the request only when every field passes and the
	    		// network is up; otherwise validateField shows why.
	    		if(checkMandatoryFieldNull()==true)
	    		{
	    			if(Utils.checkInternetConnection(this))
	    			{
	    				setBookingDataObject();
	    			}
	    			else
	    			{
	    				Utils.showInformationDialog(this, "Network is not available. Please try later.");
	    			}
	    			
	    		}
	    		else
	    		{	
	    			validateField();
	    		}
	    		
	    	}
	    	else if(v.getId()==R.id.btn_booking_date || v.getId()==R.id.layout_date)
	    	{
	    		// The stale error is cleared before the dialog opens. showDialog caches the dialog
	    		// per id, so onCreateDialog runs only the first time and later openings reuse that
	    		// dialog.
	    		btnBookingDate.setError(null);
	    		showDialog(0);
	    	}
	    	else if(v.getId()==R.id.btn_booking_time || v.getId()==R.id.layout_time)
	    	{
	    		btnBookingTime.setError(null);
	    		showDialog(1);
	    	}
	    	
	    	else if(v.getId()==R.id.txt_booking_start_place || v.getId()==R.id.txt_booking_start_value)
	    	{
	    		// Any current start place is passed to the picker as extras; here lat and long are
	    		// sent as strings built by concatenation.
	    		Intent intent=new Intent(this,BookTicketSelectPlace.class);
	    		intent.putExtra("tag", "Choose Starting Point");
	    		if(startPlaceObj!=null){
	    		intent.putExtra("lat", ""+startPlaceObj.getLatitude());
	    		intent.putExtra("long", ""+startPlaceObj.getLongitude());
	    		intent.putExtra("city", startPlaceObj.getName());
	    		intent.putExtra("landmark", startPlaceObj.getLandmark());
	    		}
	    		// Request code 1234 marks the start place in onActivityResult.
	    		startActivityForResult(intent, 1234);
	    	}
	    	else if(v.getId()==R.id.txt_booking_destination || v.getId()==R.id.txt_booking_destination_value)
	    	{
	    		Intent intent=new Intent(this,BookTicketSelectPlace.class);
	    		intent.putExtra("tag", "Choose Destination");
	    		if(finishPlaceObj!=null){
	    			intent.putExtra("lat", finishPlaceObj.getLatitude());
		    		intent.putExtra("long", finishPlaceObj.getLongitude());
		    		intent.putExtra("city", finishPlaceObj.getName());
		    		intent.putExtra("landmark", finishPlaceObj.getLandmark());
	    		}
	    		// onActivityResult treats every code other than 1234, including this 5678, as the
	    		// destination.
	    		startActivityForResult(intent, 5678);
	    	} 
	    	
	    	else if(v.getId()==R.id.edt_booking_passenger_name )
	    	{
	    		
	    		edtBookingPassengerName.setError(null);
	    	}
	    	else if(v.getId()==R.id.chk_passenger_gender )
	    	{
	    		checkGender.setError(null);
	    	}
			
		}
	    
	    
	    @SuppressWarnings("deprecation")
		@Override
	    protected Dialog onCreateDialog(int id) {
	        switch (id) {
	        case 0:
	            return new DatePickerDialog(this, datePickerListener, year,
	                    month, day);
	        case 1:
	            return new TimePickerDialog(this, timePickerListener, hour, minute,false);
	        }
	        return null;
	    }
	    
	    /**
	     * Writes the date in both string forms and sets only the year, month and day of
	     * selectedCalendarDate, so a time picked earlier is kept.
	     */
	    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
			// when dialog box is closed, below method will be called.
			@Override
			public void onDateSet(DatePicker view, int selectedYear,
					int selectedMonth, int selectedDay) {
				selectedDate=selectedYear+"-"+(selectedMonth+1)+"-"+selectedDay;
				txtDate.setText(selectedDay+"-"+(selectedMonth+1)+"-"+selectedYear);
				txtDate.setError(null);
				selectedCalendarDate.set(Calendar.DAY_OF_MONTH, selectedDay);
				selectedCalendarDate.set(Calendar.YEAR, selectedYear);
				selectedCalendarDate.set(Calendar.MONTH, selectedMonth);
				
				dateFlag=true;
			}
		};
		
		/**
		 * Builds selectedTime and a 12-hour display string; for hour 9 and minute 5, selectedTime
		 * is "9:05" and the display is "9:05 am".
		 */
		private TimePickerDialog.OnTimeSetListener timePickerListener = 
				       new TimePickerDialog.OnTimeSetListener() {
				        @Override
				        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
				        	String am="am";
				        	String minutes="0";
				        	// Minutes 0 to 9 have one digit and get a leading "0", so 7 becomes
				        	// "07", while 45 stays "45".
				        	if(String.valueOf(selectedMinute).length()==1)
				        	{	
				        		minutes=minutes+selectedMinute;
				        		selectedTime=selectedHour+":"+minutes;
				        	}
				        	else
				        	{
				        		minutes=selectedMinute+"";
				        		selectedTime=selectedHour+":"+selectedMinute;
				        	}
				        	
				        	// 12-hour value used only for display
				        	int displayHour=selectedHour;
				        	// Hours 13–23 drop by 12 and 12 stays as is. Both get "pm", so 13:05
				        	// shows "1:05 pm". Hour 0 shows as 12 am.
				        	if(displayHour>=12)
				        	{	if(displayHour>12)
				        			displayHour=displayHour-12;
				        		am="pm";
				        	}	
				        	else if(displayHour==0)
				        		displayHour=12;
				        	
	 				        String time = displayHour+":"+minutes+" "+am;
	 				       selectedCalendarDate.set(Calendar.HOUR_OF_DAY,selectedHour);
	 				       selectedCalendarDate.set(Calendar.MINUTE,selectedMinute);
	 				       // Seconds are zeroed so the future check depends on the chosen minute;
	 				       // milliseconds are not reset here.
	 				       selectedCalendarDate.set(Calendar.SECOND,0);
	 				       txtTime.setText(time);
	 				      txtTime.setError(null);
	 				      // Set last, after the calendar and the display are updated, and read by
	 				      // both validation methods.
	 				      timeFlag=true;
	 				      
				        	
				       }
				
	    };
	    
	    	    
	    /**
	     * Compares against a fresh Calendar taken at call time and needs strictly later. Picking
	     * the current minute fails, because second 0 of that minute is already past.
	     */
	    private boolean checkIsDateAfter()
	    {
	    	Calendar calendar=Calendar.getInstance();
	    		 
	    		if(selectedCalendarDate.after(calendar))
	    			return true;
	    		else
	    			return false;
	    	
	    	
	    	    
	    }
	    
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        if (resultCode == Activity.RESULT_OK) {
	        	String latitude=data.getExtras().getString("latitude");
	        	String longitude=data.getExtras().getString("longitude");
	        	String selected_place=data.getExtras().getString("selected_place");
	        	String landmark=data.getExtras().getString("landmark");
	        	if(requestCode==1234)
	        	{
	        		// The old place is dropped and the field's error cleared before the new values
	        		// are shown and stored.
	        		startPlaceObj=null;
	        		txtBookingStartPointSelect.setError(null);
	        		txtBookingStartPointSelect.setText(selected_place);
		        	txtBookingStartPointValue.setText(landmark);
	        		startPlaceObj=new Place(selected_place, landmark, latitude, longitude);
	        		Log.e("Start Place", latitude+":"+longitude);
	        	}
	        	else 
	        	{
	        		finishPlaceObj=null;
	        		txtBookingEndPointSelect.setError(null);
	        		txtBookingEndPointSelect.setText(selected_place);
		        	txtBookingEndPointValue.setText(landmark);
		        	Log.e("finish Place", latitude+":"+longitude);
		        	finishPlaceObj=new Place(selected_place, landmark, latitude, longitude);
	        	}
	        	
	        }	
	    }
	    
	    /**
	     * Null until the picker returns a place; both validation methods and the request builder
	     * depend on these being set.
	     */
	    Place startPlaceObj,finishPlaceObj;
	    
	    /**
	     * Reads the auth key and calls the master-data endpoint. The progress dialog shows in
	     * onStart and is dismissed in both completion callbacks. Any exception while parsing or
	     * reading the response, including one from a null result in the else branch, ends in the
	     * generic error dialog.
	     */
	    private void getBookingMasterData()
	    {
	    	final UserManager userManager = UserManager.getManager(this);
			final String AUTH = userManager.getAUTH_KEY();
			APIManager apiManager = new APIManager(this);
			mProgressDialog=new ProgressDialog(this);
			mProgressDialog.setMessage("Loading vehicle data...");
				
			apiManager.bookingMasterDataApi(AUTH,Finals.API_BOOKING_MASTER_DATA, new APIListener() {

			@Override
			public void onStart() {
				mProgressDialog.show();
			}

				@Override
				public void onComplete(String json) {
					Log.e("RESPONSE", json.toString());
					mProgressDialog.dismiss();

					Gson g = new Gson();
					try {						

						 responseMaster = g.fromJson(json,ResponseBookingMasterData.class);
						

						// The spinners are filled only on a successful response; otherwise they
						// keep no adapter and the vehicle and taxi checks report no selection.
						if (responseMaster != null && responseMaster.isSuccess()) {	
							setVehicleList(responseMaster.data.getVehicle_type());	
							setTaxiList(responseMaster.data.getTaxi_type());
							setLocationList(responseMaster.data.getLocations());
							
						}
						else {
							Toast.makeText(BookTicketStep1.this,responseMaster.getMessage().toString(),Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utils.showInformationDialog(BookTicketStep1.this, "Server Communication error.");
					}

				}

				@Override
				public void onCompleteWithError(String error) {
					mProgressDialog.dismiss();
					Utils.showInformationDialog(BookTicketStep1.this, "Unable to connect to server. Please check your internet connection.");
				}

			});
	    	
	    }
	    
	    /**
	     * Names keep server order, so spinner position p maps to vehicleArray index p, which
	     * setBookingDataObject uses to find the id.
	     */
	    private void setVehicleList(ArrayList<GenericType> vehicleArray){

			ArrayList<String> vehicleList = new ArrayList<String>();
			for (int p = 0; p < vehicleArray.size(); p++) {
				vehicleList.add(vehicleArray.get(p).getName());
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, vehicleList);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnBookingVehicleList.setAdapter(dataAdapter);
			
		}
	    /**
	     * Same mapping as the vehicle list: a taxi spinner position equals its index in the taxi
	     * type list.
	     */
	    private void setTaxiList(ArrayList<GenericType> taxiArray){

			ArrayList<String> taxiList = new ArrayList<String>();
			
			for (int p = 0; p < taxiArray.size(); p++) {
				taxiList.add(taxiArray.get(p).getName());
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, taxiList);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnBookingTaxiList.setAdapter(dataAdapter);
			
		}
	    /**
	     * The placeholder at index 0 shifts every name by one, so spinner position 3 maps to
	     * locations index 2, hence the -1 in setBookingDataObject.
	     */
	    private void setLocationList(ArrayList<GenericType> locationArray){

			ArrayList<String> locationList = new ArrayList<String>();
			locationList.add("Select location");
			for (int p = 0; p < locationArray.size(); p++) {
				locationList.add(locationArray.get(p).getName());
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, locationList);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnBookingLocations.setAdapter(dataAdapter);
			
		}
	    
	    
	    /**
	     * Clears the shared request fields, maps spinner positions to ids, and builds a request
	     * holding authKey, app_id and a trip object. The trip holds date, time, type ids, fixed
	     * travel_type 2 and hire_package 1, the two places and a one-passenger array. The result
	     * is left in Utils.jsonBookTicketObject before addBookingData runs, which passes only the
	     * endpoint and a listener.
	     */
	    private void setBookingDataObject()
	    {
	    	Utils.jsonTripObject=null;
	    	Utils.jsonBookTicketObject=null;
	    	// Needs responseMaster loaded and the positions non-negative; checkMandatoryFieldNull
	    	// ensures the positions before this runs.
	    	String vehicleId = responseMaster.data.getVehicle_type().get(spnBookingVehicleList.getSelectedItemPosition()).getId();
	    	String taxiId = responseMaster.data.getTaxi_type().get(spnBookingTaxiList.getSelectedItemPosition()).getId();
	    	// the location spinner starts with a "Select location" entry
	    	String locationId= responseMaster.data.getLocations().get(spnBookingLocations.getSelectedItemPosition()-1).getId();
	    	
	    	
	    	
	    	JSONObject jsonParams=new JSONObject();
	    	UserManager manager=UserManager.getManager(this);
	    	/*******Setting up the json object for the api call******/
	    	try {
				jsonParams.put("authKey", manager.getAUTH_KEY());
				
				jsonParams.put("app_id", "EVDEDOR");
				JSONObject tripJsonObject=new JSONObject();
				
				tripJsonObject.put("date", selectedDate);
				tripJsonObject.put("time", selectedTime);
				// The vehicle and taxi ids are sent as integers and location_id as a string. A
				// non-numeric id makes parseInt throw, and the catch below only logs it, so no
				// request is sent and no message is shown.
				tripJsonObject.put("vehicle_type", Integer.parseInt(vehicleId));
				tripJsonObject.put("taxi_type", Integer.parseInt(taxiId));
				tripJsonObject.put("travel_type", 2);
				tripJsonObject.put("location_id", locationId);
				tripJsonObject.put("hire_package", 1);
				
				JSONObject startPlaceJsonObject=new JSONObject();
				startPlaceJsonObject.put("name", startPlaceObj.getName());
				startPlaceJsonObject.put("landmark", startPlaceObj.getLandmark());
				startPlaceJsonObject.put("latitude", startPlaceObj.getLatitude());
				startPlaceJsonObject.put("longitude",startPlaceObj.getLongitude());
				
				JSONObject finishPlaceJsonObject=new JSONObject();
				finishPlaceJsonObject.put("name", finishPlaceObj.getName());
				finishPlaceJsonObject.put("landmark", finishPlaceObj.getLandmark());
				finishPlaceJsonObject.put("latitude", finishPlaceObj.getLatitude());
				finishPlaceJsonObject.put("longitude",finishPlaceObj.getLongitude());
				
				
				tripJsonObject.put("place_start", startPlaceJsonObject);
				tripJsonObject.put("place_finish", finishPlaceJsonObject);
				
				JSONArray passengerArray=new JSONArray();
				JSONObject passengerJsonObject;
				
				passengerJsonObject=new JSONObject();
				passengerJsonObject.put("name", edtBookingPassengerName.getText().toString());
				// Marks the passenger as female; this sets gender and isFemalePresent.
				if(!checkGender.isChecked())
				{
					gender="f";
					isFemalePresent=true;
				}	
				passengerJsonObject.put("gender", gender);
				passengerArray.put(passengerJsonObject);
				tripJsonObject.put("passengers", passengerArray);
				
				jsonParams.put("trip",tripJsonObject);
				
				Utils.jsonBookTicketObject=jsonParams;
				
				Log.e(" request", tripJsonObject.toString());
				// Connectivity is checked again here because the request may be built some time
				// after the first check.
				if(Utils.checkInternetConnection(this))
	    		{
					addBookingData();
	    		}
				else
				{
					Utils.showInformationDialog(this, "Your internet connection is lost. Please check and try again.");
					
				}	
				
				
			} catch (Exception e) {
				
				// Any JSONException or parse failure is only logged, and the screen stays as it
				// was.
				e.printStackTrace();
			}
	    	
	    	
	    	
	    }
	    /**
	     * Replaces mProgressDialog with a new dialog, posts the booking, and turns the response
	     * into an in-screen dialog: flag 0 on success, flag 1 with the server message on failure.
	     */
	    private void addBookingData()
	    {
			APIManager apiManager = new APIManager(this);
			mProgressDialog=new ProgressDialog(this);
			mProgressDialog.setMessage("Booking Travel...");
				
			apiManager.bookingAddApi(Finals.API_BOOKING_ADD, new APIListener() {

			@Override
			public void onStart() {
				mProgressDialog.show();
			}

				@Override
				public void onComplete(String json) {
					Log.e("RESPONSE", json.toString());
					mProgressDialog.dismiss();

					Gson g = new Gson();
					try {						

						ResponseBookTicket	responseBookTicket = g.fromJson(json,ResponseBookTicket.class);
						// The shared request data is cleared before success is checked, so each
						// retry rebuilds it through setBookingDataObject.
						clearUtilsData();
						
						if (responseBookTicket != null && responseBookTicket.isSuccess()) {	
							showInformationDialog("Booking Successful, our customer care executive will contact you soon.",0);
						}
						else {
							showInformationDialog(responseBookTicket.getMessage().toString(),1);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utils.showInformationDialog(BookTicketStep1.this, "Server Communication error.");
					}

				}

				@Override
				public void onCompleteWithError(String error) {
					mProgressDialog.dismiss();
					Utils.showInformationDialog(BookTicketStep1.this, "Unable to connect to server. Please check your internet connection.");
				}

			});
	    }
	    
	    /**
	     * Shows a translucent custom dialog with a single OK button. Flag 0 opens
	     * MyBookingsActivity and closes this screen; any other flag only dismisses it, so the form
	     * can be corrected and resubmitted.
	     */
	    public void showInformationDialog(String msg,final int flag){
			
			LayoutInflater inflater = LayoutInflater.from(this);
    		View promptsView = inflater.inflate(R.layout.dialog_information, null);
    		final Dialog dialog=new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
    		dialog.setContentView(promptsView);
    		dialog.show();
    		
    		dialog.setTitle("EvdeDor");
    		TextView txtDescription=(TextView)dialog.findViewById(R.id.txt_alert_description);
    		txtDescription.setText(msg);

    			Typeface tf = Typeface.createFromAsset(getAssets(), "font/oxygen_light.ttf");
    			txtDescription.setTypeface(tf);
    			Button btnSubmit=(Button)dialog.findViewById(R.id.btn_dialog_submit);	
    			btnSubmit.setTypeface(tf);
    			btnSubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
						/********If the flag is 0 then calling My Bookings activity*********/
						if(flag==0){
							Intent intent=new Intent(BookTicketStep1.this,MyBookingsActivity.class);
							startActivity(intent);
							finish();
						}
					}
				});

    			Button btnCancel=(Button)dialog.findViewById(R.id.btn_dialog_cancel);
    			// The cancel button is hidden, leaving OK as the only way to close the dialog.
    			btnCancel.setVisibility(View.GONE);
    			
	    		
			
		}
	    
	    /**
	     * Resets the static booking state shared through Utils, including passengerList and
	     * bookTicketObject, which this screen does not fill.
	     */
	    private void clearUtilsData()
	    {
	    	Utils.passengerList.clear();
	    	Utils.jsonBookTicketObject=null;
	    	Utils.jsonTripObject=null;
	    	Utils.bookTicketObject=null;
	    }
}
