/*
 * An image that now and then flies diagonally across the stage from a random corner while spinning
 * once. update must be called each frame with the elapsed time. It counts down a timer, and when
 * the timer runs out it starts a new flight and resets the timer.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

public class FlyingBonus extends Image {
    private Stage mStage;
    private float timer = 0f;
    private Random random;

    public FlyingBonus(Texture texture, Random random, Stage mStage) {
        super(texture);
        this.mStage = mStage;
        this.random = random;
        // The first flight starts after 10 to 14 whole seconds.
        timer = this.random.nextInt(5) + 10;
        setSize(128, 128);
        setPosition(-getWidth(), -getHeight());
    }

    public void update(float dt){
        timer -= dt;

        if (timer < 0){

            // nextInt(1) always returns 0, so every flight lasts 5 seconds.
            float moveTime = random.nextInt(1) + 5;

            // Each case starts just outside one corner and moves 2000 units on both axes toward
            // the opposite corner.
            switch (random.nextInt(4)){
                case 0:
                    setPosition(-getWidth(), -getHeight());
                    addAction(Actions.parallel(Actions.rotateBy(360, moveTime), Actions.moveBy(2000, 2000, moveTime)));
                    break;
                case 1:
                    setPosition(-getWidth(), mStage.getHeight());
                    addAction(Actions.parallel(Actions.rotateBy(360, moveTime), Actions.moveBy(2000, -2000, moveTime)));
                    break;
                case 2:
                    setPosition(mStage.getWidth(), mStage.getHeight());
                    addAction(Actions.parallel(Actions.rotateBy(360, moveTime), Actions.moveBy(-2000, -2000, moveTime)));
                    break;
                case 3:
                    setPosition(mStage.getWidth(), -getHeight());
                    addAction(Actions.parallel(Actions.rotateBy(360, moveTime), Actions.moveBy(-2000, 2000, moveTime)));
                    break;
            }

            // Later flights wait 20 to 34 seconds.
            timer = random.nextInt(15) + 20;
        }
    }
}
