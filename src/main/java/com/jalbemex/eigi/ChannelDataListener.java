package com.jalbemex.eigi;

import android.view.View;

class ChannelDataListener implements com.google.firebase.database.u
{
    final ChannelFragment channel;

    ChannelDataListener(ChannelFragment channel)
    {
        this.channel = channel;
    }

    @Override
    public void onDataChange(com.google.firebase.database.b_2 dataSnapshot)
    {
        // Any data, even an empty channel, hides the progress bar.
        channel.progressBar.setVisibility(View.GONE);
    }

    /**
     * On cancellation the progress bar stays visible.
     */
    @Override
    public void onCancelled(com.google.firebase.database.c_2 e)
    {
    }
}
