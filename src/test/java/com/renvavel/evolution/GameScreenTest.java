/*
 * Plays the game screen headlessly and checks its rules. Swipes toward the arrow feed the swarm,
 * and swipes toward the queen's heading evolve it. Wrong swipes and hunger overflow send workers
 * away, and the game ends once none remain. Each test starts play with the tutorial off, drives
 * input with simulated drags and taps, and drives time with explicit frame deltas. Private state
 * such as hunger, score and the swarm's state is read and set by reflection, so a test can start
 * from chosen values.
 */
package com.renvavel.evolution;

import static com.renvavel.evolution.HeadlessGame.DOWN;
import static com.renvavel.evolution.HeadlessGame.LEFT;
import static com.renvavel.evolution.HeadlessGame.RIGHT;
import static com.renvavel.evolution.HeadlessGame.get;
import static com.renvavel.evolution.HeadlessGame.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameScreenTest {

    /**
     * The feeding burst may show either of its two part images, so either one counts.
     */
    private static boolean burstShowing(HeadlessGame g) {
        return g.image("part11.png").isVisible() || g.image("part21.png").isVisible();
    }

    /** Grows the swarm to thirty workers, so a coin flip for each one leaves some and not all. */
    private static void thirtyWorkers(HeadlessGame g) {
        // The game starts with one worker, so 29 more make thirty.
        for (int i = 0; i < 29; i++) g.swarm().createAnotherCreature();
    }

    /** A swipe against the rule of the swarm's state. */
    private static void wrongSwipe(HeadlessGame g) {
        Swarm swarm = g.swarm();
        // In state 0 the expected swipe follows the facing, otherwise the direction. Adding 1 mod
        // 4 picks the next direction, which never matches: for example, UP (3) gives RIGHT (0).
        g.swipe(((swarm.getState() == 0 ? swarm.getFacing() : swarm.getDirection()) + 1) % 4);
    }

    @Test
    public void swipeTowardTheArrowFeedsTheSwarm() throws Exception {
        HeadlessGame g = new HeadlessGame();
        int textures = Texture.getNumManagedTextures();
        GameScreen s = g.play();
        set(s, "hunger", 70);
        // Hunger was set to 70, and feeding takes 20 off, leaving 50.
        g.swipe(g.swarm().getFacing());
        assertEquals(1, (int) get(s, "score"));
        assertEquals(50, (int) get(s, "hunger"));
        for (Worker w : g.workers()) assertEquals(1, w.growthStage);
        boolean burst = false;
        // Sixty frames of 0.02 s give the burst 1.2 s to appear.
        for (int i = 0; i < 60; i++) {
            g.render(0.02f);
            burst |= burstShowing(g);
        }
        assertTrue(burst);
        assertEquals("Insects eaten: 1", g.label().getText().toString());
        // Only the score font is new: the game's background and its queen's arrows, on creation
        // and growth, load no texture of their own.
        assertEquals(textures + 1, Texture.getNumManagedTextures());
    }

    @Test
    public void swipeTowardTheQueensHeadingEvolvesThePairAndAddsAWorker() throws Exception {
        HeadlessGame g = new HeadlessGame();
        g.play();
        g.swipe(g.swarm().getFacing());
        assertEquals(1, g.swarm().getState());
        g.swarm().createAnotherCreature();
        for (Worker w : g.workers()) w.setMaxSize(true);
        g.swipe(g.swarm().getDirection());
        List<Worker> workers = g.workers();
        assertEquals(2, workers.size());
        // The two full level-0 workers merge into one of level 1 and the queen adds a new worker,
        // so the count stays at two.
        Worker evolved = workers.get(0).getLevel() == 1 ? workers.get(0) : workers.get(1);
        assertEquals(1, evolved.getLevel());
        assertSame(g.main.getTextureByName("fly1.png"),
                ((TextureRegion) evolved.animation.getKeyFrame(0)).getTexture());
        assertEquals(0, g.swarm().getState());
    }

    @Test
    public void wrongSwipeSendsAboutHalfTheWorkersAwayAndTheGameEndsWhenNoneIsLeft() throws Exception {
        HeadlessGame g = new HeadlessGame();
        GameScreen s = g.play();
        thirtyWorkers(g);
        wrongSwipe(g);
        // Workers sent away are flagged for removal and drop out of workers(), so some but not all
        // of the thirty remain.
        g.render(0.02f);
        int left = g.workers().size();
        assertTrue(left > 0 && left < 30);
        assertTrue(g.stage().getRoot().hasActions());
        while (!g.workers().isEmpty()) {
            assertTrue(get(s, "gameInProgress"));
            wrongSwipe(g);
            g.render(0.02f);
        }
        assertFalse(get(s, "gameInProgress"));
    }

    @Test
    public void hungerClimbsWidensTheMeterAlertsAboveEightyAndOverflowsToFifty() throws Exception {
        HeadlessGame g = new HeadlessGame();
        GameScreen s = g.play();
        thirtyWorkers(g);
        Image meter = g.image("hunger.png");
        HungerAlert alert = null;
        for (Actor a : g.stage().getActors()) if (a instanceof HungerAlert) alert = (HungerAlert) a;
        boolean blinked = false;
        int last = 20;
        while (true) {
            g.render(0.02f);
            int hunger = get(s, "hunger");
            // Hunger only rises until it overflows, so the first drop marks the overflow.
            if (hunger < last) break;
            last = hunger;
            // The meter is 20 + 120 × hunger/100 wide: 20 at 0, 80 at 50, 140 at 100.
            assertEquals(hunger / 100f * 120f + 20f, meter.getWidth(), 0.01f);
            assertTrue(hunger > 80 || !alert.isVisible());
            blinked |= alert.isVisible();
        }
        assertTrue(blinked);
        assertEquals(100, last);
        // Overflow resets hunger to 50 and sends some workers away, but play goes on while any
        // remain.
        assertEquals(50, (int) get(s, "hunger"));
        int left = g.workers().size();
        assertTrue(left > 0 && left < 30);
        g.render(0.02f);
        assertTrue(get(s, "gameInProgress"));
    }

    @Test
    public void tappingTheBonusStartsAFrenzy() throws Exception {
        HeadlessGame g = new HeadlessGame();
        GameScreen s = g.play();
        FlyingBonus bonus = null;
        for (Actor a : g.stage().getActors()) if (a instanceof FlyingBonus) bonus = (FlyingBonus) a;
        // The first flight starts 10 to 14 s in.
        bonus.update(9.9f);
        assertFalse(bonus.hasActions());
        // The bonus has now run 9.9 + 4.2 = 14.1 s, past the latest start, so its flight has
        // begun.
        bonus.update(4.2f);
        assertTrue(bonus.hasActions());
        g.run(1f);
        g.tap(bonus);
        g.render(0.02f);
        assertTrue(g.image("frenzy.png").isVisible());
        // The frenzy sets the food's movementTime to 2 and keeps the score climbing, by at least
        // four within a second.
        assertEquals(2f, (float) get(get(s, "food"), "movementTime"), 0f);
        g.run(1f);
        assertTrue((int) get(s, "score") >= 4);
        g.run(2.1f);
        // The frenzy image is hidden again about 3.1 s after the tap.
        assertFalse(g.image("frenzy.png").isVisible());
    }

    @Test
    public void gameOverSavesSendsAndLogsTheScoreThenReturnsToTheMenu() throws Exception {
        HeadlessGame g = new HeadlessGame();
        g.play();
        g.swipe(g.swarm().getFacing());
        while (!g.workers().isEmpty()) wrongSwipe(g);
        g.render(0.02f);
        // Game over sends, logs and saves the score of one.
        verify(g.leaderboards).sendScore(1);
        verify(g.analytics).logScore(1);
        assertEquals("1", g.main.getHighestScore());
        Image over = g.image("over.png");
        assertTrue(over.isVisible());
        g.run(1.1f);
        // After 1.1 s the over image has settled with its centre at y 640.
        assertEquals(640 - over.getHeight() / 2, over.getY(), 0.01f);
        g.tap(over);
        g.render(0.02f);
        assertTrue(g.main.getScreen() instanceof MenuScreen);
        assertEquals("Hi Score : 1", g.label().getText().toString());
    }

    @Test
    public void swipesAreReadByDistanceAxisAndHoldTime() throws Exception {
        HeadlessGame g = new HeadlessGame();
        GameScreen s = g.play();
        // The arrow faces right at the start, so any reading as a swipe would feed or flee.
        g.drag(20, 0);
        // Neither a 20 px drag nor a 250 by 200 drag counts as a swipe, so score and worker count
        // stay at 0 and 1.
        g.drag(250, 200);
        assertEquals(0, (int) get(s, "score"));
        assertEquals(1, g.workers().size());
        // A tie goes horizontal: right, so the swarm eats.
        g.drag(50, 50);
        // A 50 by 50 drag reads as right, the arrow's way, so the swarm eats and moves to state 1.
        assertEquals(1, (int) get(s, "score"));
        // A drag held past 0.6 s is judged while held: toward the heading, so the swarm evolves.
        int[] move = HeadlessGame.MOVES[g.swarm().getDirection()];
        g.touch(360, 640);
        g.render(0.001f);
        g.touch(360 + move[0], 640 + move[1]);
        // Held 0.301 s, which is under 0.6 s, so the drag is not judged yet. Another 0.31 s makes
        // 0.611 s, and the drag evolves the swarm back to state 0 with a second worker.
        g.render(0.3f);
        assertEquals(1, g.swarm().getState());
        g.render(0.31f);
        assertEquals(0, g.swarm().getState());
        assertEquals(2, g.workers().size());
    }

    @Test
    public void feedingObeysTheArrowAndEvolvingTheHeadingWithHungerNeverBelowTwenty() throws Exception {
        HeadlessGame g = new HeadlessGame();
        GameScreen s = g.play();
        set(s, "hunger", 30);
        g.swipe(RIGHT);
        // Hunger of 30 less 20 would be 10, but it stops at 20.
        assertEquals(20, (int) get(s, "hunger"));
        // Evolving: a swipe toward the arrow rather than the heading is wrong.
        set(g.swarm(), "facing", LEFT);
        set(g.swarm(), "direction", DOWN);
        // After the feed the swarm is in state 1, where only DOWN, the heading, is right. So LEFT
        // leaves the state at 1 and sets actions on the stage root.
        g.swipe(LEFT);
        assertEquals(1, g.swarm().getState());
        assertTrue(g.stage().getRoot().hasActions());

        g = new HeadlessGame();
        s = g.play();
        // Feeding: a swipe toward the heading rather than the arrow is wrong.
        set(g.swarm(), "direction", LEFT);
        // The arrow starts facing right, so LEFT, the heading, is wrong here: no score is added,
        // and the root gets actions.
        g.swipe(LEFT);
        assertEquals(0, (int) get(s, "score"));
        assertTrue(g.stage().getRoot().hasActions());
    }

    @Test
    public void onlyFullSizeWorkersOfOneLevelBelowFourMergeInPairs() throws Exception {
        HeadlessGame g = new HeadlessGame();
        g.play();
        Swarm swarm = g.swarm();
        for (int i = 0; i < 5; i++) swarm.createAnotherCreature();
        List<Worker> w = g.workers();
        int[] levels = {0, 0, 0, 4, 4, 2};
        for (int i = 0; i < 6; i++) {
            // With levels 0, 0, 0, 4, 4, 2 and worker 2 not full, only workers 0 and 1 form a full
            // same-level pair below 4.
            w.get(i).level = levels[i];
            w.get(i).setMaxSize(i != 2);
        }
        swarm.evolve();
        List<Integer> after = new ArrayList<>();
        for (Worker x : g.workers()) after.add(x.getLevel());
        Collections.sort(after);
        // The full pair of level 0 becomes one of level 1; the queen adds a new worker.
        assertEquals(List.of(0, 0, 1, 2, 4, 4), after);
    }

    @Test
    public void hungerIntervalShortensByScoreDownToAFloor() throws Exception {
        HeadlessGame g = new HeadlessGame();
        GameScreen s = g.play();
        // score, frame time, expected rise
        float[][] cases = {{4, 0.095f, 0}, {5, 0.095f, 1}, {50, 0.065f, 0}, {50, 0.075f, 1}};
        // Each case resets hungerTime and renders one frame, and hunger rises only if that frame
        // reaches the interval. A 0.095 s frame is too short at score 4 but enough at 5. At score
        // 50 the interval lies between 0.065 and 0.075 s.
        for (float[] c : cases) {
            set(s, "score", (int) c[0]);
            set(s, "hunger", 20);
            set(s, "hungerTime", 0f);
            g.render(c[1]);
            assertEquals(20 + (int) c[2], (int) get(s, "hunger"));
        }
    }
}
