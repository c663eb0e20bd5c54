package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account, known by its name.
 */
public class GoogleSignInAccount {

    private final String name;

    public GoogleSignInAccount(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
