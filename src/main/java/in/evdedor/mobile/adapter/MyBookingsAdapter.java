/*
 * Builds one list row per booking, showing the start and finish landmarks joined by a highlighted
 * "TO", the trip date and the trip time. All three text views use one font loaded in the
 * constructor, and each row is inflated fresh on every getView call.
 */
package in.evdedor.mobile.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.evdedor.mobile.models.Bookings;
import in.evdedor.mobilebooking.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyBookingsAdapter extends ArrayAdapter<Bookings> {

	/**
	 * Same list handed to the superclass; getView reads each row's booking from it by position.
	 */
	List<Bookings> items;
	Context context;
	Typeface tf;

	public MyBookingsAdapter(Context context, int resource,
			int textViewResourceId, List<Bookings> objects) {
		super(context, resource, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
		// Loaded from assets once per adapter and shared by every row.
		tf = Typeface.createFromAsset(context.getAssets(),
				"font/oxygen_light.ttf");

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.item_mybookings, null);
		TextView txtPlace, txtDate, txtTime;

		txtPlace = (TextView) v.findViewById(R.id.txt_place_details);
		txtDate = (TextView) v.findViewById(R.id.txt_date);
		txtTime = (TextView) v.findViewById(R.id.txt_time);
		txtPlace.setTypeface(tf);
		txtDate.setTypeface(tf);
		txtTime.setTypeface(tf);
		
		// The font tag is parsed by Html.fromHtml so that " TO " shows bold and colored between
		// the two landmarks.
		String text = items.get(position).getPlace_start().getLandmark()
				+ "<font size=\"15\"color=#EA4C87><b> TO </b></font>" 
				+ items.get(position).getPlace_finish().getLandmark();

		txtPlace.setText(Html.fromHtml(text));
		// The raw date is set first so it stays visible if the parsing below throws; the exception
		// is only printed.
		txtDate.setText(items.get(position).getDate());
		
		//Date Viewer
		try {

			String strCurrentDate = items.get(position).getDate();

			SimpleDateFormat format = new SimpleDateFormat("yyyy-mm-dd");

			Date newDate = format.parse(strCurrentDate);

			// The same date is printed again with the order of its parts reversed, so year-first
			// text becomes day-first.
			format = new SimpleDateFormat("dd-mm-yyyy");

			String date = format.format(newDate);

			txtDate.setText(date);

		} catch (Exception e) {
			e.printStackTrace();
		}
		txtTime.setText("Trip Time: "+items.get(position).getTime());
		
		return v;
	}

}
