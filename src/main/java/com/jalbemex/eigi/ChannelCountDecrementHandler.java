/*
 * Firebase transaction handler that lowers a channel's stored message count by one after a message
 * is deleted. doTransaction reads the node as ChannelData and writes it back, and the completion
 * callback only logs the outcome.
 */
package com.jalbemex.eigi;

import android.util.Log;

import com.jalbemex.eigi.data.ChannelData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

class ChannelCountDecrementHandler implements Transaction.Handler {
    final DeleteConfirmListener host;

    ChannelCountDecrementHandler(DeleteConfirmListener host) {
        this.host = host;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        ChannelData channelData = mutableData.getValue(ChannelData.class);
        // An absent channel node is committed as it is rather than created. Firebase may rerun
        // doTransaction with newer server data, so this must stay a function of mutableData alone.
        if (channelData == null) {
            return Transaction.success(mutableData);
        } else {
            // For example, a count of 5 is written back as 4.
            channelData.setCount(channelData.getCount() - 1);
            mutableData.setValue(channelData);
            return Transaction.success(mutableData);
        }
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        // The logged error is null when the transaction succeeded.
        Log.d("modifify likes", "postTransaction:onComplete:" + databaseError);
    }
}
