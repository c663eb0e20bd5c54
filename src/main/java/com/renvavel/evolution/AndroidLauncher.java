/*
 * Starts the libGDX game on Android and connects it to Google Play Games leaderboards and Firebase
 * Analytics. onCreate sets up analytics and passes this activity to Main twice, once for
 * leaderboard calls and once for analytics calls. Leaderboard calls first look for a last
 * signed-in Google account. When there is none, showLeaderboard starts the sign-in flow, and
 * onActivityResult shows a dialog if sign-in fails. Analytics calls log named events through the
 * instance created in onCreate.
 */
package com.renvavel.evolution;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AndroidLauncher extends AndroidApplication implements LeaderboardsHelper, FireBaseHelper{
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Requests 8 multisample antialiasing samples, and immersive mode hides the system bars.
		config.numSamples = 8;
		config.useImmersiveMode = true;

		initialize(new Main(this, this), config);
	}

	/**
	 * The request codes let onActivityResult tell the sign-in result apart from the leaderboard
	 * screen returning; only RC_SIGN_IN is handled there.
	 */
	private final static int RC_SIGN_IN = 9014;
	private final static int RC_LEADERBOARD_UI = 9004;

	private void signIn() {
		GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
				GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		Intent intent = signInClient.getSignInIntent();
		startActivityForResult(intent, RC_SIGN_IN);
	}

	private boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

			if (result.isSuccess()) {
				// The signed in account is stored in the result.
				result.getSignInAccount();
			} else {
				String message = result.getStatus().getStatusMessage();
				new AlertDialog.Builder(this).setMessage(message)
						.setNeutralButton(android.R.string.ok, null).show();
			}
		}
	}

	@Override
	public void sendScore(int score) {
		// Without a signed-in account the score is dropped, not queued for later.
		if (isSignedIn()){
			Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.leaderboard_id), score);
		}
	}

	@Override
	public void showLeaderboard() {
		if (isSignedIn()){
			Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
					.getLeaderboardIntent(getString(R.string.leaderboard_id))
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							startActivityForResult(intent, RC_LEADERBOARD_UI);
						}
					});
		} else {
			// On this call sign-in runs instead of the leaderboard; the leaderboard opens only on
			// a later call, once an account exists.
			signIn();
		}
	}

	@Override
	public void logGamePlayed() {
		mFirebaseAnalytics.logEvent("play", null);
	}

	@Override
	public void logScore(int score) {
		Bundle bundle = new Bundle();
		// The score goes under Firebase's standard score parameter of a "score" event.
		bundle.putInt(FirebaseAnalytics.Param.SCORE, score);
		mFirebaseAnalytics.logEvent("score", bundle);
	}
}
