/*
 * Negative-button handler for the delete confirmation dialog; it only cancels the dialog, so
 * nothing is deleted.
 */
package com.jalbemex.eigi;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DeleteClickListener host;

    CancelDialogListener(DeleteClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
