/*
 * Opens the message dialog for the MessageData stored as the tapped view's tag; a null tag opens
 * the empty add form instead.
 */
package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.data.MessageData;

class MessageClickListener implements View.OnClickListener
{
    final ChannelFragment channel;

    MessageClickListener(ChannelFragment channel)
    {
        this.channel = channel;
    }

    @Override
    public void onClick(View v)
    {
        channel.showMessageDialog((MessageData)v.getTag());
    }
}
