/*
 * Firebase transaction handler that raises a channel's message count by one after a new message is
 * pushed. On first use it creates the channel record from the fragment's current text, description
 * and item number. Completion is only logged.
 */
package com.jalbemex.eigi;

import android.util.Log;

import com.jalbemex.eigi.data.ChannelData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

class ChannelCountIncrementHandler implements Transaction.Handler {
    final SaveMessageClickListener host;

    ChannelCountIncrementHandler(SaveMessageClickListener host) {
        this.host = host;
    }

    @Override
    public Transaction.Result doTransaction(final MutableData mutableData) {
        final ChannelData channelData = mutableData.getValue(ChannelData.class);
        // No channel node yet: the record starts at count 1, and curItem is turned into a string
        // by concatenating it with "".
        if (channelData == null) {
            mutableData.setValue(new ChannelData(1, host.fragment.curText, host.fragment.curDesc, null, "" + host.fragment.curItem));
            return Transaction.success(mutableData);
        } else {
            // Firebase may retry with the current server value, so the increment applies to
            // whatever count is stored, for example 7 becomes 8.
            channelData.setCount(channelData.getCount() + 1);
            mutableData.setValue(channelData);
            return Transaction.success(mutableData);
        }
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        Log.d("modifify likes", "postTransaction:onComplete:" + databaseError);
    }
}
