/*
 * Listens for one load of the channel's data and hides the channel screen's progress bar when that
 * data arrives.
 */
package com.jalbemex.eigi;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class ChannelDataListener implements ValueEventListener
{
    final ChannelFragment channel;

    ChannelDataListener(ChannelFragment channel)
    {
        this.channel = channel;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        channel.progressBar.setVisibility(View.GONE);
    }

    /**
     * Nothing is done on cancel, so the progress bar stays visible if the read fails.
     */
    @Override
    public void onCancelled(DatabaseError e)
    {
    }
}
