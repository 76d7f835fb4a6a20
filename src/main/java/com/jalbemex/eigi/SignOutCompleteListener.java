/*
 * Runs when the sign-out task completes. It refreshes the fragment's user from auth, drops the
 * user data and vote selections, and rebinds all rows so owner controls and vote highlights reset.
 * Then it greets the user goodbye with the name captured before sign-out.
 */
package com.jalbemex.eigi;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SignOutCompleteListener implements OnCompleteListener<Void> {
    final ChannelFragment fragment;
    final String userName;

    SignOutCompleteListener(ChannelFragment fragment, String userName) {
        this.fragment = fragment;
        this.userName = userName;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // The user is read back from auth rather than set to null, so it reflects the auth state
        // after the task whatever its outcome.
        fragment.user = fragment.auth.getCurrentUser();
        fragment.userData = null;
        fragment.selectedIds.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.activity.showMessage(String.format(fragment.activity.getString(R.string.goodbye_user), userName));
    }
}
