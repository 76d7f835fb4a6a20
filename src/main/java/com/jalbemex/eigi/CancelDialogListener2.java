package com.jalbemex.eigi;

import android.content.DialogInterface;

/**
 * Closes the delete confirmation without changing anything.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final AddFoodClickListener parent;

    CancelDialogListener2(AddFoodClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
