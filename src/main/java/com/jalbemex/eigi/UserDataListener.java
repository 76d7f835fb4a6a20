/*
 * Value listener on the signed-in user's record. When no record exists it creates one with the
 * display name, photo and an empty vote list. Otherwise it loads the comma-separated votes into
 * selectedIds and rebinds the rows so vote highlights update. A cancelled read shows the database
 * error message.
 */
package com.jalbemex.eigi;

import com.jalbemex.eigi.data.UserData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

class UserDataListener implements ValueEventListener {
    final ChannelFragment fragment;
    final DatabaseReference ref;

    UserDataListener(ChannelFragment fragment, DatabaseReference ref) {
        this.fragment = fragment;
        this.ref = ref;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        fragment.activity.showMessage(databaseError.getMessage());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        fragment.userData = dataSnapshot.getValue(UserData.class);
        // No stored record: a new one is written with an empty votes string.
        if (fragment.userData == null) {
            fragment.userData = new UserData(fragment.user.getDisplayName(), fragment.getPhotoUrl(), "");
            ref.setValue(fragment.userData);
        } else {
            // Votes are stored as one comma-joined string of message keys, so "a,b" gives the
            // entries a and b. An empty string yields one empty entry.
            String votes[] = fragment.userData.getVotes().split(",");
            // Cleared first so that votes withdrawn elsewhere do not linger.
            fragment.selectedIds.clear();
            for (int i = 0; i < votes.length; i++) {
                fragment.selectedIds.add(votes[i]);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
