/*
 * Toggles the signed-in user's vote on a message. It flips the key in selectedIds, applies the
 * matching delta to the message's likes through LikesTransactionHandler, writes the whole vote
 * list to users/<uid>/votes, and restyles the clicked icon.
 */
package com.jalbemex.eigi;

import android.text.TextUtils;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

class VoteClickListener implements View.OnClickListener {
    final ChannelFragment fragment;

    VoteClickListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A user who is not logged in gets no response.
        if(!fragment.isLoggedIn()){
            return;
        }

        final String msgId = (String) view.getTag();
        // MessageAdapter leaves the tag null on the user's own messages.
        if (msgId == null) {
            fragment.activity.showMessage(fragment.activity.getString(R.string.not_own_msg));
            return;
        }
        String votes;
        int incr;
        // remove returns true when a vote already exists, so a second click withdraws it. Likes
        // are stored negated, so +1 lowers the shown count and -1 raises it.
        if (fragment.selectedIds.remove(msgId)) {
            incr = 1;
        } else {
            fragment.selectedIds.add(msgId);
            incr = -1;
        }
        // For example, selectedIds holding a and b becomes "a,b". The stored list is overwritten
        // whole, in the form UserDataListener parses.
        votes = TextUtils.join(",", fragment.selectedIds.toArray());
        DatabaseReference ref = fragment.channelRef.child(msgId);
        ref.runTransaction(new LikesTransactionHandler(this, incr));
        DatabaseReference myUserRef = FirebaseDatabase.getInstance().getReference("users/" + fragment.user.getUid() + "/votes");
        myUserRef.setValue(votes);
        // Uses the same highlight rule as MessageAdapter.
        if (fragment.userData != null && fragment.selectedIds.size() > 0) {
            view.setBackgroundResource(fragment.selectedIds.contains(msgId)? R.drawable.back_voted : R.drawable.back_itpic_future);
        } else {
            view.setBackgroundResource(R.drawable.back_itpic_future);
        }
    }
}
