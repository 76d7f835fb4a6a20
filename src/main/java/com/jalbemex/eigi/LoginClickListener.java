/*
 * Click handler that starts the sign-in flow by calling the owning channel fragment's startLogin.
 */
package com.jalbemex.eigi;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final ChannelFragment fragment;

    LoginClickListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startLogin();
    }
}
