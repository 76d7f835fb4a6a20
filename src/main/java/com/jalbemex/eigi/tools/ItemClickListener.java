package com.jalbemex.eigi.tools;

import android.view.View;

/**
 * Hears taps and long presses on the rows of a RecyclerView, by adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
