// Stand-in for FirebaseUI's AuthUI: builds a sign-in Intent no activity answers, and signs out of the stand-in FirebaseAuth.
package com.firebase.ui.auth;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(FragmentActivity activity) {
        FirebaseAuth.getInstance().signOut();
        return new Task<>();
    }

    public static class SignInIntentBuilder {
        private SignInIntentBuilder() {
        }

        /**
         * The given providers and theme are ignored here, whereas FirebaseUI uses them to pick the
         * sign-in methods and style the sign-in screen.
         */
        public SignInIntentBuilder setProviders(String... providers) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public Intent build() {
            return new Intent("com.firebase.ui.auth.SIGN_IN");
        }
    }
}
