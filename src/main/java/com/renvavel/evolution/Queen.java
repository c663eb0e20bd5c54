package com.renvavel.evolution;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Queen of the swarm
 */

public class Queen extends Insect {

    private int direction;
    private Image indicator;
    private Main game;

    /**
     * @param state     state shown by the indicator arrow
     * @param direction direction
     */
    public Queen(int state, int direction, Animation animation, Main main) {
        this.animation = animation;
        game = main;
        setSize(256, 256);
        // Rotation pivots on the horizontal centre, a quarter of the height up from the bottom.
        setOrigin(128, 64);
        setMaxSize(true);

        indicator = new Image();
        indicator.setSize(80, 80);
        indicator.setOrigin(Align.center);

        // adjust reads the direction field, which is still 0 here. So a new queen starts rotating
        // to -90 whatever direction is passed.
        adjust(state, direction);
    }

    /**
     * @param state     state shown by the indicator arrow
     * @param direction direction
     */
    private void adjust(int state, int direction) {

        // Any state other than 0 shows arrow1.png.
        if (state == 0) {
            indicator.setDrawable(new SpriteDrawable(new Sprite(game.getTextureByName("arrow.png"))));
        } else {
            indicator.setDrawable(new SpriteDrawable(new Sprite(game.getTextureByName("arrow1.png"))));
        }


        // The indicator uses the direction parameter. Values outside 0..3 keep the previous
        // rotation.
        switch (direction) {
            case 0:
                indicator.setRotation(0);
                break;
            case 1:
                indicator.setRotation(-90);
                break;
            case 2:
                indicator.setRotation(-180);
                break;
            case 3:
                indicator.setRotation(90);
                break;
        }

        // The body uses the stored field set by setDirection, not the parameter. For the same
        // value, the body angle is the indicator angle minus 90 degrees (mod 360).
        switch (this.direction) {
            case 0:
                addAction(Actions.rotateTo(-90, 0.2f));
                break;
            case 1:
                addAction(Actions.rotateTo(180, 0.2f));
                break;
            case 2:
                addAction(Actions.rotateTo(90, 0.2f));
                break;
            case 3:
                addAction(Actions.rotateTo(0, 0.2f));
                break;
        }
    }

    /**
     * @param state     state shown by the indicator arrow
     * @param direction direction
     */
    @Override
    public void grow(int state, int direction) {
        super.grow(state, direction);
        adjust(state, direction);
        // The scale is rebuilt from growthStage on each grow, for example growthStage 3 gives
        // 1.0 + 0.6 = 1.6.
        scale = 1.0f;
        scale += growthStage * 0.2f;
    }

    /**
     * @param state     state shown by the indicator arrow
     * @param direction direction
     */
    public void reload(int state, int direction) {
        adjust(state, direction);
    }

    /**
     * Set direction
     *
     * @param direction new direction
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Submits stage
     *
     * @param stage stage where actor is supposed to be
     */
    public void wakeUpIndicator(Stage stage) {
        stage.addActor(indicator);
        // Centred 60 below the middle, for example (320, 540) on a 720 x 1280 stage.
        indicator.setPosition(stage.getWidth() / 2 - indicator.getWidth() / 2,
                stage.getHeight() / 2 - indicator.getHeight() / 2 - 60);
    }
}
