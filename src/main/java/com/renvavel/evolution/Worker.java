/*
 * An Insect that hops along a fixed six-step path and can grow or evolve with a scale animation.
 * Each act call adds up frame time and, once more than a tenth of a second has passed, moves the
 * actor by the next offset. evolve raises the level and loads a new animation from Main, while
 * grow rebuilds the scale from growthStage.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Worker extends Insect{

    private boolean toRemove=false;
    private Main game;
    /**
     * Seconds since the last step; it is reset to zero rather than reduced, so any time past 0.1
     * is dropped.
     */
    private float time=0;
    /**
     * Index from 0 to 5 into the path in act.
     */
    private int step=0;

    public Worker(Animation fly, Main main){
        super();
        animation=fly;
        game=main;
        setSize(100,100);
        // A centred origin makes the scaleTo actions scale the sprite about its middle rather than
        // its lower-left corner.
        setOrigin(Align.center);
        // The first key frame is only the starting image; the cast is needed because Animation is
        // used without a type parameter.
        setDrawable(new SpriteDrawable(new Sprite((TextureRegion) fly.getKeyFrame(0))));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time+=delta;
        // every 0.1 seconds take the next step of a repeating six-step path
        if(time >0.1f){
            time=0;
            // The six offsets sum to zero in x (50+25-25-50-25+25) and in y (-50+25+25-50+25+25),
            // so each full cycle brings the worker back to where it started.
            switch(step){
                case 0:
                    setPosition(getX()+50, getY()-50);
                    break;
                case 1:
                    setPosition(getX()+25, getY()+25);
                    break;
                case 2:
                    setPosition(getX()-25, getY()+25);
                    break;
                case 3:
                    setPosition(getX()-50, getY()-50);
                    break;
                case 4:
                    setPosition(getX()-25, getY()+25);
                    break;
                case 5:
                    setPosition(getX()+25, getY()+25);
                    break;
            }
            step++;
            if(step>5)
                step=0;
        }
    }

    public void evolve(){
        // Capped at MAX_LVL (4), so the name built below never goes past "fly4.png".
        level++;
        if(level>MAX_LVL)
            level=MAX_LVL;
        // The name uses the clamped level, so level 2 asks Main for "fly2.png".
        animation=game.getAnimationByName("fly"+level+".png",1,3,0.02f);
        // Evolving restarts growth, so scale and growthStage go back to their base values before
        // the animation runs.
        scale=1;
        growthStage=0;
        // A half-second pair of scaleTo actions is followed by a half-second scaleTo to scale, so
        // the effect lasts one second and ends at scale.
        addAction(sequence(
                parallel(
                        scaleTo(scale,scale,0.5f),
                        scaleTo(0.5f,1,0.5f)),
                scaleTo(scale,scale,0.5f)));
    }

    @Override
    public void grow(int state, int direction) {
        super.grow(state, direction);
        // Rebuilt from 1 each call so growth never compounds; growthStage 2 gives 1.4.
        scale=1;
        scale+=growthStage*0.2f;
        addAction(sequence(
                parallel(
                        scaleTo(scale,scale,0.5f),
                        scaleTo(0.5f,1,0.5f)),
                scaleTo(scale,scale,0.5f)));
    }

    /**
     * Set only through setToRemove; nothing in this class reads it.
     */
    public boolean isToRemove() {
        return toRemove;
    }

    public void setToRemove(boolean toRemove) {
        this.toRemove = toRemove;
    }
}
