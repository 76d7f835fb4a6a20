/*
 * Firebase transaction handler that adds a fixed delta to a message's likes field.
 * VoteClickListener passes -1 when a vote is added and +1 when it is withdrawn, which matches the
 * negated likes that MessageAdapter displays. Completion is only logged.
 */
package com.jalbemex.eigi;

import android.util.Log;

import com.jalbemex.eigi.data.MessageData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

class LikesTransactionHandler implements Transaction.Handler {
    final VoteClickListener host;
    final int delta;

    LikesTransactionHandler(VoteClickListener host, int delta) {
        this.host = host;
        this.delta = delta;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        MessageData p = mutableData.getValue(MessageData.class);
        // A message deleted in the meantime reads as null and is committed unchanged.
        if (p == null) {
            return Transaction.success(mutableData);
        } else {
            // For example, stored likes of -3 with a delta of -1 become -4, which is shown as 4
            // likes.
            p.setLikes(p.getLikes() + delta);
            mutableData.setValue(p);
            return Transaction.success(mutableData);
        }
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        Log.d("modifify likes", "postTransaction:onComplete:" + databaseError);
    }
}
