package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here). Nobody is signed in until a
 * sign-in result carrying an account name arrives; that account is then kept for the process.
 */
public final class GoogleSignIn {

    /** Extra of a sign-in result intent that names the account chosen. */
    public static final String EXTRA_ACCOUNT_NAME = "authAccount";

    public static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }
}
