/*
 * Opens an empty new-message dialog on the channel screen when tapped, but only if a user is
 * signed in.
 */
package com.jalbemex.eigi;

import android.view.View;

class AddMessageClickListener implements View.OnClickListener
{
    final ChannelFragment channel;

    AddMessageClickListener(ChannelFragment channel)
    {
        this.channel = channel;
    }

    @Override
    public void onClick(View v)
    {
        if (channel.isLoggedIn())
            channel.showMessageDialog(null);
    }
}
