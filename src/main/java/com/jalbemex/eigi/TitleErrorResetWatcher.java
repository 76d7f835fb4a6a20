package com.jalbemex.eigi;

import android.text.Editable;

/**
 * Clears the message dialog's title error once the title field is typed in.
 */
class TitleErrorResetWatcher extends TextErrorResetWatcher {

    TitleErrorResetWatcher(SaveMessageClickListener host) {
        super(host);
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.titleLayout.setError(null);
    }
}
