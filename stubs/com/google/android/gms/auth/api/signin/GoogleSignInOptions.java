package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in's options; only the games sign-in preset is used.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();
}
