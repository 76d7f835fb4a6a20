/*
 * Keeps the channel list pinned to the bottom as rows arrive. After an insert it scrolls to the
 * first new row when nothing is fully visible yet, or when rows were added at the end while the
 * row just before them was the last one fully visible.
 */
package com.jalbemex.eigi;

import android.support.v7.widget.RecyclerView;

class AutoScrollObserver extends RecyclerView.AdapterDataObserver {
    final CommunityFragment fragment;

    AutoScrollObserver(CommunityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        int channelCount = fragment.adapter.getItemCount();
        if (fragment.layoutManager != null) {
            int lastVisiblePosition =
                    fragment.layoutManager.findLastCompletelyVisibleItemPosition();
            // Example: with ten items after inserting one at 9 and row 8 last fully visible, 9 >=
            // 9 and 8 == 8 hold, so the list scrolls to 9.
            if (lastVisiblePosition == -1 ||
                    (positionStart >= (channelCount - 1) &&
                            lastVisiblePosition == (positionStart - 1))) {
                fragment.messageList.scrollToPosition(positionStart);
            }
        }
    }
}
