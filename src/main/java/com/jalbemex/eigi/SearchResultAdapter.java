/*
 * Draws search results for the fragment's list from search_item rows, reusing recycled views. A
 * row with id -1 is a message: only its name shows, in the plain item color, with code, origin and
 * icon hidden. A real row shows its name, its GI value colored by level, its origin and its
 * category icon.
 */
package com.jalbemex.eigi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbemex.eigi.data.GIFoodInfo;
import com.jalbemex.eigi.tools.AppUtils;
import com.jalbemex.eigi.tools.GiDisplayTables;

class SearchResultAdapter extends ArrayAdapter<GIFoodInfo> {
    private final SearchFragment fragment;

    SearchResultAdapter(SearchFragment fragment, Context context, int resource) {
        super(context, resource);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = fragment.activity.getLayoutInflater();
            v = vi.inflate(R.layout.search_item, parent, false);
        }

        // Positions at or past getCount leave the row as it came in.
        if (position < getCount()) {
            GIFoodInfo item = getItem(position);

            TextView nameView = (TextView) v.findViewById(R.id.txt_name);
            nameView.setText(item.Name);
            TextView codeView = (TextView) v.findViewById(R.id.txt_code);
            TextView cntryView = (TextView) v.findViewById(R.id.txt_country);
            ImageView imgView = (ImageView) v.findViewById(R.id.img_cat);

            if (item._id == -1) // показать пустое сообщение
            {
                codeView.setVisibility(View.GONE);
                cntryView.setVisibility(View.GONE);
                nameView.setTextColor(fragment.activity.getResources().getColor(R.color.itemColor));
                imgView.setVisibility(View.GONE);
            } else {
                codeView.setText(String.valueOf(item.GI));
                // categorize gives the level index into the color table; the activity's altColors
                // switch picks the alternate table.
                int giCat = AppUtils.categorize(item.GI);
                codeView.setTextColor(fragment.getResources().getColor(fragment.activity.altColors ? GiDisplayTables.levelColorsAlt[giCat] : GiDisplayTables.levelColors[giCat]));

                // A blank country is replaced by "NS" in the item itself, so later reads of the
                // same item see "NS" too.
                if (TextUtils.isEmpty(item.Country)) {
                    item.Country = "NS";
                }

                cntryView.setText(fragment.getText(R.string.orig) + " " + item.Country);
                // CatId comes from the pcid column and indexes the icon table directly.
                imgView.setImageResource(GiDisplayTables.categoryIcons[item.CatId]);
            }
        }

        return v;
    }
}
