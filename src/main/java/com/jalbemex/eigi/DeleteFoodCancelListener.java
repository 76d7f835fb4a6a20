/*
 * Closes the delete confirmation dialog without changing anything when the user answers No.
 */
package com.jalbemex.eigi;

import android.content.DialogInterface;

class DeleteFoodCancelListener implements DialogInterface.OnClickListener {
    final AddFoodClickListener parent;

    DeleteFoodCancelListener(AddFoodClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
