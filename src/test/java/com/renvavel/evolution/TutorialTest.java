/*
 * Walks the tutorial card by card with the tutorial left on, checking that each card moves on only
 * on its expected input. Cards 1, 2, 5 and 6 advance on a tap. Card 3 waits for a right swipe that
 * feeds the swarm, and card 4 waits for a left swipe that evolves it. Any other swipe or tap
 * leaves the card as it is, and the last tap starts play and switches the tutorial off.
 */
package com.renvavel.evolution;

import static com.renvavel.evolution.HeadlessGame.LEFT;
import static com.renvavel.evolution.HeadlessGame.RIGHT;
import static com.renvavel.evolution.HeadlessGame.get;
import static com.renvavel.evolution.HeadlessGame.texture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

public class TutorialTest {

    @Test
    public void tutorialTakesTapsAndTheRightSwipesThenStartsPlayAndSwitchesItselfOff() throws Exception {
        HeadlessGame g = new HeadlessGame();
        // playAsIs skips turnOffTutorial, so the first card shows.
        GameScreen s = g.playAsIs();
        Image card = g.image("tutorial/tut1.png");
        g.tap(card);
        assertSame(card("tut2", g), texture(card));
        g.swipe(RIGHT);
        assertSame(card("tut2", g), texture(card));
        g.tap(card);
        assertSame(card("tut3", g), texture(card));
        assertTrue(g.image("tutorial/hand.png").isVisible());
        assertNotNull(g.image("tutorial/tutRedArrow.png"));

        g.swipe(LEFT);
        g.tap(card);
        assertSame(card("tut3", g), texture(card));
        // After 0.3 s the queen has turned to -90 degrees, and after the feed she turns to 90.
        g.run(0.3f);
        assertEquals(-90f, g.queen().getRotation(), 0.01f);
        g.swipe(RIGHT);
        g.render(0.02f);
        assertTrue(g.image("part11.png").isVisible() || g.image("part21.png").isVisible());
        assertSame(card("tut4", g), texture(card));
        g.run(0.3f);
        assertEquals(90f, g.queen().getRotation(), 0.01f);

        g.swipe(RIGHT);
        assertSame(card("tut4", g), texture(card));
        g.swipe(LEFT);
        assertSame(card("tut5", g), texture(card));
        // Evolving added a worker to the one the game starts with.
        assertEquals(2, g.workers().size());
        g.tap(card);
        assertSame(card("tut6", g), texture(card));
        // The last card still holds play back.
        assertFalse(get(s, "gameInProgress"));
        g.tap(card);
        assertTrue(get(s, "gameInProgress"));
        assertFalse(g.main.getTutorialInProgress());
    }

    /**
     * Tutorial cards load as tutorial/<name>.png.
     */
    private static Texture card(String name, HeadlessGame g) {
        return g.main.getTextureByName("tutorial/" + name + ".png");
    }
}
