/*
 * Click handler for a message's delete icon. It reads the message key from the view's tag and
 * shows a themed confirmation dialog, passing the key to DeleteConfirmListener for OK and to
 * CancelDialogListener for cancel.
 */
package com.jalbemex.eigi;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ChannelFragment fragment;

    DeleteClickListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // MessageAdapter sets this tag to the message key on rows owned by the signed-in user.
        final String msgId = (String) view.getTag();
        // The dialog style follows the activity's lightTheme flag.
        final AlertDialog.Builder ad = new AlertDialog.Builder(fragment.activity, fragment.activity.lightTheme ? R.style.AppThemeLightDialog : R.style.AppThemeDarkDialog);
        ad.setTitle(R.string.dlt_msg)
                .setIcon(R.drawable.ic_action_cancel)
                .setMessage(R.string.dlt_sure)
                .setPositiveButton(android.R.string.ok,new DeleteConfirmListener(this,msgId))
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
                .show();
    }
}
