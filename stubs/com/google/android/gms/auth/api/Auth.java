package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google sign-in's Auth entry point (a sign-in service, not rebuilt here). A result
 * intent that carries an account name signs that account in; anything else is a cancelled sign-in.
 */
public final class Auth {

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {

        public GoogleSignInResult getSignInResultFromIntent(Intent intent) {
            String name = intent == null ? null : intent.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME);
            if (name == null) {
                return new GoogleSignInResult(null, new Status("Sign-in was cancelled"));
            }
            GoogleSignInAccount account = new GoogleSignInAccount(name);
            GoogleSignIn.signedIn = account;
            return new GoogleSignInResult(account, new Status(null));
        }
    }
}
