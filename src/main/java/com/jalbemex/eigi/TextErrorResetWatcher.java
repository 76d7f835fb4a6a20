package com.jalbemex.eigi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the message dialog's text error once the text field is typed in.
 */
class TextErrorResetWatcher implements TextWatcher {
    final SaveMessageClickListener host;

    TextErrorResetWatcher(SaveMessageClickListener host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.textLayout.setError(null);
    }
}
