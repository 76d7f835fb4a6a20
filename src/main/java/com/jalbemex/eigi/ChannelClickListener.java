/*
 * Opens a community channel when its row is tapped. It records the channel's current message count
 * as read, saves the counts, and shows the activity's channel fragment with the channel id and
 * title as arguments. Long presses do nothing.
 */
package com.jalbemex.eigi;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.jalbemex.eigi.tools.ItemClickListener;

class ChannelClickListener implements ItemClickListener {
    final CommunityFragment fragment;

    ChannelClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The Firebase key must parse as an integer. It serves both as the index into
        // communityCounts and as the curItem argument.
        int id = Integer.parseInt(
                fragment.adapter.getItem(position).getKey());

        fragment.activity.settings.communityCounts.set(id, fragment.adapter.getItem(position).getCount());

        fragment.activity.settings.saveCommunityCounts(PreferenceManager
                .getDefaultSharedPreferences(fragment.activity.getBaseContext()));
        Bundle args = new Bundle();
        args.putInt("curItem", id);
        args.putString("curText", fragment.adapter.getItem(position).getTitle());
        // Any exception from setArguments is printed and ignored, and the channel fragment is
        // shown regardless.
        try {
            fragment.activity.channelFragment.setArguments(args);
        }  catch (Exception e) {e.printStackTrace();}
        fragment.activity.showFragment(fragment.activity.channelFragment);
    }
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
