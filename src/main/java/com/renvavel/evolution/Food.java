/*
 * A food item that flies straight across the play area. When it is marked eaten, it bursts into
 * shards and restarts from a new edge. setRandom, setAnimation and setFoodExplo must all be called
 * before act is enabled, because act and initMovement rely on them. After setEaten(true), the next
 * act call stops the current flight and asks the linked FoodExplosion to explode, using the index
 * of the texture shown. It then plays the blow animation at that spot and starts a new flight.
 * While act is false the item neither moves nor animates.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

public class Food extends Image{

    private FoodExplosion foodExplosion;

    private Random random;

    private boolean act = false;

    private Animation animation;
    private float stateTime = 0;
    private Image blow;

    private boolean isEaten = false;

    private int explodedTex = 0;

    private float movementTime = 4;

    private Texture texture1, texture2;

    public Food(Texture texture1, Texture texture2) {

        setSize(100, 100);
        setOrigin(Align.center);

        this.texture1 = texture1;
        this.texture2 = texture2;

        setDrawable(new SpriteDrawable(new Sprite(texture1)));
    }

    public void setRandom(Random random){
        this.random = random;
    }

    public void setAnimation(Animation animation, Stage stage){
        this.animation = animation;
        // Reversed play mode runs the sheet's frames from last to first.
        this.animation.setPlayMode(Animation.PlayMode.REVERSED);
        blow = new Image();
        blow.setSize(100, 100);
        // The blow image is a separate stage actor that stays hidden until the food is eaten.
        blow.setDrawable(new SpriteDrawable(new Sprite((TextureRegion) this.animation.getKeyFrame(stateTime, true))));
        stage.addActor(blow);
        blow.setVisible(false);
    }

    public void setAct(boolean act){
        this.act = act;
    }

    public void setEaten(boolean eaten) {
        isEaten = eaten;
    }

    public boolean isEaten(){
        return isEaten;
    }

    public int getExplodedTex() {
        return explodedTex;
    }

    private void handleBeingEaten(){
        if (isEaten()) {
            // Clearing the old move action first keeps it from running on top of the new flight.
            clearActions();
            foodExplosion.makeExplode(true, explodedTex);
            blow.setPosition(getX(), getY());
            blow.setVisible(true);
            stateTime = 0;
            initMovement();
            setEaten(false);
        }
    }

    @Override
    public void act(float delta) {

        if (act) {

            super.act(delta);

            handleBeingEaten();

            if (animation.isAnimationFinished(stateTime)){
                blow.setVisible(false);
                stateTime = 0;
            }

            if (stateTime < .4f && blow.isVisible()){
                // The animation clock advances only here, by the frame delta, while the blow is
                // showing and under 0.4 seconds.
                blow.setDrawable(new SpriteDrawable(new Sprite((TextureRegion) animation.getKeyFrame(stateTime+= delta, true))));
            }
        }
    }

    public void initMovement(){

        int edge = random.nextInt(4);

        // The texture choice also sets explodedTex: 1 for texture2 and 0 for texture1.
        // FoodExplosion uses it as the index of its shard set.
        if (!random.nextBoolean()) {
            setDrawable(new SpriteDrawable(new Sprite(texture2)));
            explodedTex=1;
        }
        else {
            setDrawable(new SpriteDrawable(new Sprite(texture1)));
            explodedTex=0;
        }

        boolean top = random.nextBoolean();

        int x = random.nextInt(200);

        int y = random.nextInt(400);

        // The top band gives x from 50 to 249 and y from 50 to 449; the other band gives x from
        // 400 to 599 and y from 700 to 1099.
        if (!top) {
            x += 400;
            y += 700;
        }
        else {
            x += 50;
            y += 50;
        }

        // Each edge starts just off one side, turns the sprite to face its direction of travel,
        // and moves 1500 units over movementTime. Example: edge 1 with y 820 starts at (750, 820)
        // and ends at (-750, 820).
        switch (edge){

            case 0:
                setPosition(x, 1330);
                setRotation(0);
                addAction(Actions.moveBy(0, -1500, movementTime));
                break;
            case 1:
                setPosition(750, y);
                setRotation(-90);
                addAction(Actions.moveBy(-1500, 0, movementTime));
                break;
            case 2:
                setPosition(x, -30);
                setRotation(180);
                addAction(Actions.moveBy(0, 1500, movementTime));
                break;
            case 3:
                setPosition(-30, y);
                setRotation(90);
                addAction(Actions.moveBy(1500, 0, movementTime));
                break;
        }

    }

    /**
     * Takes effect on the next flight started by initMovement.
     */
    public void setMovementTime(float movementTime) {
        this.movementTime = movementTime;
    }

    public void setFoodExplo(FoodExplosion foodExplosion) {
        this.foodExplosion = foodExplosion;
    }
}
