/*
 * Confirms a delete. It removes the message node under the fragment's channel reference by writing
 * null, then runs a transaction on channels/<curItem> that lowers that channel's count by one.
 */
package com.jalbemex.eigi;

import android.content.DialogInterface;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener host;
    final String msgId;

    DeleteConfirmListener(DeleteClickListener host, String msgId) {
        this.host = host;
        this.msgId = msgId;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Writing null removes the node at channelRef/msgId.
        host.fragment.channelRef.child(msgId).setValue(null);
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        DatabaseReference ref = db.getReference("channels/" + host.fragment.curItem);
        // The count update is a separate write and is not atomic with the removal above.
        ref.runTransaction(new ChannelCountDecrementHandler(this));
    }
}
