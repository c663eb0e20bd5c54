/*
 * Runs the Android launcher under Robolectric and checks how it wires the game to analytics and to
 * leaderboard sign-in. Each test builds a fresh activity after clearing the signed-in account.
 * Results are read back from Robolectric's record of started activities and from the log lines
 * under the analytics tag. A sign-in result naming an account signs it in, and a null result comes
 * back as a cancelled sign-in.
 */
package com.renvavel.evolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private AndroidLauncher launcher;

    @Before
    public void launch() {
        // The signed-in account is a static field that outlives a test, so clearing it makes every
        // test start signed out.
        GoogleSignIn.signedIn = null;
        launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
    }

    private static List<String> analyticsLog() {
        List<String> events = new ArrayList<>();
        // Collects the messages logged under the analytics tag, in order, for comparison with the
        // expected event strings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.TAG)) events.add(item.msg);
        return events;
    }

    private IntentForResult nextStarted() {
        return shadowOf(launcher).getNextStartedActivityForResult();
    }

    @Test
    public void onCreateStartsTheGameWithTheActivityAsBothHelpers() {
        assertSame(launcher, Gdx.app);
        // HeadlessGame.get reads private fields by reflection, searching superclasses as well.
        assertTrue(HeadlessGame.<Boolean>get(launcher, "useImmersiveMode"));
        assertEquals(8, HeadlessGame.<AndroidApplicationConfiguration>get(launcher.getGraphics(), "config").numSamples);

        // Main got the activity as both helpers, so its calls must surface as analytics log lines
        // and as a started activity.
        Main main = (Main) launcher.getApplicationListener();
        main.logPlayedGame();
        main.logScore(5);
        assertEquals(List.of("play", "score score=5"), analyticsLog());
        main.showLeaderBoards();
        assertEquals(9014, nextStarted().requestCode);
    }

    @Test
    public void signingInLetsScoresThroughAndOpensTheLeaderboard() {
        // Sent while signed out: the board opened later reports 42 as the best score, not 50.
        launcher.sendScore(50);
        launcher.showLeaderboard();
        IntentForResult signIn = nextStarted();
        assertEquals(9014, signIn.requestCode);
        // An OK result naming an account signs it in, so the next leaderboard request opens the
        // board (9004) rather than sign-in (9014).
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "player"));

        launcher.sendScore(42);
        launcher.showLeaderboard();
        IntentForResult board = nextStarted();
        assertEquals(9004, board.requestCode);
        assertEquals(launcher.getString(R.string.leaderboard_id),
                board.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(42, board.intent.getIntExtra(LeaderboardsClient.EXTRA_BEST_SCORE, -1));
    }

    @Test
    public void cancelledSignInShowsItsStatusInADialog() {
        launcher.showLeaderboard();
        // A null result intent carries no account name, so sign-in fails with the status message
        // the dialog must show.
        shadowOf(launcher).receiveResult(nextStarted().intent, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sign-in was cancelled", shadowOf(dialog).getMessage());
        assertEquals(launcher.getString(android.R.string.ok),
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }
}
