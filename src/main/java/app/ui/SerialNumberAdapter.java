/*
 * Supplies spinner rows that show the serial numbers from the given array, each followed by a
 * fixed suffix.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrotra.selrovex.R;

public class SerialNumberAdapter extends BaseAdapter {

	CharSequence[] serialNumbers;
	Context context;
	LayoutInflater inflater;

	public SerialNumberAdapter(Context applicationContext, CharSequence[] serials) {
		this.context = applicationContext;
		this.serialNumbers = serials;
		this.inflater = LayoutInflater.from(applicationContext);
	}

	@Override
	public int getCount() {
		return serialNumbers.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the serial, so callers must index serialNumbers to get
		// the text.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// inflate the layout for each list row
		View view = inflater.inflate(R.layout.spinner_serial_number_layout, null);

		// get the reference of textview and set the serial number
		TextView txtValue = view.findViewById(R.id.tvSerialNumber);
		// Appends a space and the same suffix to every entry, e.g. a serial 1234 shows as 1234
		// XXXX.
		txtValue.setText(serialNumbers[position] + " XXXX");

		return view;
	}
	
}
