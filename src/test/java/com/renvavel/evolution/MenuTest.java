/*
 * Checks the menu that a first launch shows, its play and best buttons, and the high-score store.
 * HeadlessGame deletes the preferences file before launching, so each test starts as a first run
 * with the tutorial on and a high score of zero.
 */
package com.renvavel.evolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Test;

public class MenuTest {

    @Test
    public void firstLaunchShowsTheMenuAndSwitchesTheTutorialOn() throws Exception {
        HeadlessGame g = new HeadlessGame();
        Preferences prefs = Gdx.app.getPreferences("com.renvavel.evolution.swarm.preferences");
        // The stored first-launch flag already reads true once the game is created.
        assertTrue(prefs.getBoolean("com.renvavel.evolution.swarm.first"));
        assertTrue(g.main.getTutorialInProgress());
        assertTrue(g.main.getScreen() instanceof MenuScreen);
        g.render(0.02f);
        assertNotNull(g.image("b.png"));
        assertNotNull(g.image("play.png"));
        assertNotNull(g.image("best.png"));
        // The queen is the stage's second actor.
        assertTrue(g.stage().getActors().get(1) instanceof Queen);
        assertEquals("Hi Score : 0", g.label().getText().toString());
    }

    @Test
    public void playLogsTheGameAndShowsTheGameScreen() throws Exception {
        HeadlessGame g = new HeadlessGame();
        g.play();
        verify(g.analytics).logGamePlayed();
        assertTrue(g.main.getScreen() instanceof GameScreen);
    }

    @Test
    public void bestOpensTheLeaderboard() throws Exception {
        HeadlessGame g = new HeadlessGame();
        // The best button is on the menu's own stage, so a tap reaches its listener.
        assertSame(g.stage(), g.image("best.png").getStage());
        g.tap(g.image("best.png"));
        verify(g.leaderboards).showLeaderboard();
    }

    @Test
    public void highScoreIsSavedOnlyWhenHigher() throws Exception {
        HeadlessGame g = new HeadlessGame();
        // A lower score after 7 leaves 7 in place, and 9 then replaces it; the high score comes
        // back as a string.
        g.main.saveScore(7);
        g.main.saveScore(3);
        assertEquals("7", g.main.getHighestScore());
        g.main.saveScore(9);
        assertEquals("9", g.main.getHighestScore());
    }
}
