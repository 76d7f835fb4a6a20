/*
 * Binds community channels from a Firebase query into list rows: title, description, message count
 * and image. The count compares each channel's current total with the count remembered in
 * settings.communityCounts, which ChannelClickListener updates when a channel is opened. Binding
 * any row hides the fragment's progress bar.
 */
package com.jalbemex.eigi;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jalbemex.eigi.data.ChannelData;
import com.jalbemex.eigi.data.ChannelViewHolder;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.Query;

class ChannelAdapter extends FirebaseRecyclerAdapter<ChannelData, ChannelViewHolder> {
    final CommunityFragment fragment;

    ChannelAdapter(CommunityFragment fragment, Class<ChannelData> cls, int itemLayout, Class<ChannelViewHolder> holderClass, Query ref) {
        super(cls, itemLayout, holderClass, ref);
        this.fragment = fragment;
    }

    @Override
    protected void populateViewHolder(ChannelViewHolder viewHolder, ChannelData model, int position) {
        fragment.progressBar.setVisibility(View.GONE);

        viewHolder.txtTitle.setText(model.getTitle());
        viewHolder.txtDesc.setText(model.getDesc());
        // Pads the remembered counts with -1 so that get(position) is in range for the row being
        // bound.
        while(fragment.activity.settings.communityCounts.size()<=position)
            fragment.activity.settings.communityCounts.add(-1);
        // New messages are shown only when the stored count is above zero and below the current
        // total, so -1 and 0 fall through to the plain count. Example: a stored 5 and a total of 8
        // format cnt_mess_new with 3 and 8.
        if(fragment.activity.settings.communityCounts.get(position) < model.getCount() &&
                fragment.activity.settings.communityCounts.get(position)>0)
            viewHolder.txtCount.setText(
                String.format(fragment.activity.getString(R.string.cnt_mess_new),
                        model.getCount() - fragment.activity.settings.communityCounts.get(position),
                        model.getCount())
            );
        else
            viewHolder.txtCount.setText(
                String.format(fragment.activity.getString(R.string.cnt_mess), model.getCount())
            );

        // Channels without a photo URL use the app icon, and the rest are loaded by Glide.
        if (model.getPhotoUrl() == null) {
            viewHolder.imgChannel.setImageDrawable(ContextCompat
                    .getDrawable(fragment.activity,
                            R.drawable.icon_ei));
        } else {
            Glide.with(fragment.activity)
                    .load(model.getPhotoUrl())
                    .into(viewHolder.imgChannel);
        }
    }
}
