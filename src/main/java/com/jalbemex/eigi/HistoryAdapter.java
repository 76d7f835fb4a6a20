/*
 * Draws history entries for the fragment's list, reusing a recycled row or inflating history_item.
 * An entry with id -1 is a message whose text goes into the date field alone, with name and code
 * hidden. A real entry shows its name, its GI value colored by level and the time it was recorded.
 */
package com.jalbemex.eigi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalbemex.eigi.data.HistoryInfo;
import com.jalbemex.eigi.tools.AppUtils;
import com.jalbemex.eigi.tools.GiDisplayTables;

import java.text.SimpleDateFormat;
import java.util.Date;

class HistoryAdapter extends ArrayAdapter<HistoryInfo>
{
	private final SearchFragment fragment;

	HistoryAdapter(SearchFragment fragment, Context context, int resource)
	{
		super(context, resource);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;

		if (v == null)
		{
			LayoutInflater vi = fragment.activity.getLayoutInflater();
			v = vi.inflate(R.layout.history_item, parent, false);
		}

		// Positions at or past getCount leave the row as it came in.
		if (position < getCount())
		{
			HistoryInfo item = getItem(position);

			TextView nameView = (TextView) v.findViewById(R.id.txt_name);
			TextView codeView = (TextView) v.findViewById(R.id.txt_code);
			TextView dateView = (TextView) v.findViewById(R.id.txt_date);

			if (item._id == -1) // показать пустое сообщение
			{
				codeView.setVisibility(View.GONE);
				nameView.setVisibility(View.GONE);
				dateView.setText(item.Name);
			}
			else
			{
				nameView.setText(item.Name);
				codeView.setText(String.valueOf(item.GI));
				// categorize turns the GI into a level index that picks the color from the normal
				// or the alternate table, as the activity's altColors switch chooses.
				int giCat = AppUtils.categorize(item.GI);

				codeView.setTextColor(fragment.getResources().getColor(fragment.activity.altColors ? GiDisplayTables.levelColorsAlt[giCat] : GiDisplayTables.levelColors[giCat]));

				// item.when is read as milliseconds since the epoch, as Date needs; the pattern
				// prints weekday, day, month, year and time to the second.
				SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM, yyyy -  HH:mm:ss"); // вывод времени
				dateView.setText(sdf.format(new Date(item.when)));
			}
		}

		return v;
	}
}
