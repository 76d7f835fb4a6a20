/*
 * Feeds each touch that the RecyclerView offers to its item touch listeners into a
 * GestureDetector, and maps the gesture back to the row under it. A completed tap makes the
 * detector return true on the up event, which is reported as onItemClick with the row's adapter
 * position. A long press is reported from the detector's callback. Events are never intercepted,
 * so the list still handles its own scrolling.
 */
package com.jalbemex.eigi.tools;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a RecyclerView row into onItemClick and a long press into onItemLongClick.
 */
public class RecyclerItemClickListener extends GestureDetector.SimpleOnGestureListener
        implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final ItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, ItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true here makes gestureDetector.onTouchEvent return true for the up event of a
        // tap, and that is what triggers onItemClick.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null)
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Only events over a row reach the detector, so a gesture that starts in a gap between
        // rows is not seen by it.
        if (child != null && gestureDetector.onTouchEvent(e))
            listener.onItemClick(child, view.getChildAdapterPosition(child));
        // Returning false leaves the event to the list itself, which is why onTouchEvent below
        // never receives anything.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
