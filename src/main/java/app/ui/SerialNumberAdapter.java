package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrotra.selrovex.R;

/**
 * Spinner adapter that shows each serial number followed by the literal text " XXXX".
 */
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
	public Object getItem(int arg0) {
		// Returns the position itself, not the serial number.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// inflate the layout for each list row
		View view = inflater.inflate(R.layout.spinner_serial_number_layout, null);

		// get the reference of textview and set the serial number
		TextView txtValue = (TextView) view.findViewById(R.id.tvSerialNumber);
		txtValue.setText(serialNumbers[position] + " XXXX");

		return view;
	}
	
}
