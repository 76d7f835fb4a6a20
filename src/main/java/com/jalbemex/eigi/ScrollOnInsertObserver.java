package com.jalbemex.eigi;

import android.support.v7.widget.RecyclerView;

class ScrollOnInsertObserver extends RecyclerView.AdapterDataObserver {
    final ChannelFragment fragment;

    ScrollOnInsertObserver(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);

        int messageCount = fragment.adapter.getItemCount();
        if (fragment.layoutManager != null) {
            int lastVisiblePosition = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
            // If the recycler view is initially being loaded or the
            // user is at the bottom of the list, scroll to the bottom
            // of the list to show the newly added message.
            boolean loading = lastVisiblePosition == -1;
            boolean atBottom = positionStart >= messageCount - 1 && lastVisiblePosition == (positionStart - 1);
            if (loading || atBottom) {
                fragment.recyclerView.scrollToPosition(positionStart);
            }
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
    }
}
